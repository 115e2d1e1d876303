package com.solririx.common;

import consts.PropKey;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

public class Db {
	public static void exec(String sql,Object... args) throws Exception{
		try(Connection conn=DriverManager.getConnection(PropKey.JDBC_URL,PropKey.JDBC_USER,PropKey.JDBC_PASSWORD)){
			PreparedStatement ps=conn.prepareStatement(sql);
			for(int i=0;i<args.length;i++){
				ps.setObject(i+1,args[i]);
			}
			ps.execute();
		}
	}
}
