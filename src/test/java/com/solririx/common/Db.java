/*
 * Test helper that runs one statement with bound arguments. It returns the first column of each
 * result row, or an empty list when the statement yields no rows.
 */
package com.solririx.common;

import consts.PropKey;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class Db {
	static{
		// Runs on first use of Db and rewrites the shared URL, so application code connecting
		// afterwards also uses the /test; database; a URL without /security; is left as it is.
		PropKey.JDBC_URL=PropKey.JDBC_URL.replace("/security;","/test;");
	}

	public static List<Object> exec(String sql,Object... args) throws Exception{
		try(Connection conn=DriverManager.getConnection(PropKey.JDBC_URL,PropKey.JDBC_USER,PropKey.JDBC_PASSWORD)){
			PreparedStatement ps=conn.prepareStatement(sql);
			for(int i=0;i<args.length;i++){
				ps.setObject(i+1,args[i]);
			}
			List<Object> column=new ArrayList<Object>();
			if(ps.execute()){
				ResultSet rs=ps.getResultSet();
				while(rs.next()){
					column.add(rs.getObject(1));
				}
			}
			return column;
		}
	}
}
