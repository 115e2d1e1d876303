create table if not exists sys_user(user_id varchar(64) primary key,user_name varchar(64),account varchar(64));
create table if not exists sys_login_log(account varchar(64),ip varchar(64),log_time varchar(19),create_time varchar(19),description varchar(255),user_operation varchar(64));
create table if not exists sys_dictionary_type(type_id varchar(64) primary key,type_code varchar(64),type_name varchar(64));
create table if not exists sys_dictionary(dic_id varchar(64) primary key,type_id varchar(64),dic_code varchar(64),dic_name varchar(255),dic_order int);
