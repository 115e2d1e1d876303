/*
 * Decides whether a request may proceed. It passes requests whose servlet path ends in a listed
 * page, whose operation parameter is a listed operation, or that carry a listed parameter with its
 * listed value. Any other request needs a user in the session, and a login through LoginBusiness
 * is tried first. The pass lists are static fields parsed from property values by the constructor,
 * so every new instance rebuilds them for all instances.
 */
package com.solririx.common.login;

import com.abcer.log.Logger;
import com.solririx.auth.AuthApi;

import consts.ComConsts;
import consts.PropKey;
import consts.SysConsts;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginFilter implements AuthApi{
	private static Logger log=Logger.getLogger();
	private static String[] passPages=null;
	private static String passOperations=null;
	private static String[] passParamsName=null;
	private static String[] passParamsValue=null;
	
	public LoginFilter(){
		String pps=PropKey.PASS_LOGIN_PAGES;
		if(pps==null) pps=ComConsts.NULL;
		// Entries are matched later as path suffixes, and isPassURL skips empty ones.
		passPages=pps.split(ComConsts.COMMA);
		
		String operas=PropKey.PASS_LOGIN_OPERATION;
		if(operas==null) operas=ComConsts.NULL;
		// Kept as one comma-separated string and split again on every check.
		passOperations=operas;
		

		// entries are separated by semicolons, each is "name" or "name,value"
		String params=PropKey.PASS_LOGIN_PARAMS;
		if(params==null) params=ComConsts.NULL;
		String[] ps=params.split(ComConsts.SEMICOLON);
		String[] value=null;
		if(ps!=null&&ps.length>0){
			passParamsName=new String[ps.length];
			passParamsValue=new String[ps.length];
			for(int i=0;i<ps.length;i++){
				value=ps[i].split(ComConsts.COMMA);
				if(value==null)continue;
				// A name-only entry gets a null value, and isPassParams never passes on a null
				// value; entries of any other part count leave both slots null.
				if(value.length==1){
					passParamsName[i]=value[0];
					passParamsValue[i]=null;
				}
				if(value.length==2){
					passParamsName[i]=value[0];
					passParamsValue[i]=value[1];
				}
			}
		}
		
	}

	/**
	 * Checks run in order and the first that passes returns true; only the last one may start a
	 * login attempt and query the database.
	 */
	public boolean check(HttpServletRequest request,HttpServletResponse response){
		String uri=request.getServletPath();
		boolean b=this.isPassURL(uri);
		if(b){
			log.info(".................this.isPassURL(uri)");
			return b;
		}
		
		String operation=request.getParameter(SysConsts.OPERATION);
		b=this.isPassOperation(operation);
		if(b){
			log.info(".................this.isPassOperation(operation)");
			return b;
		}
		
		b=this.isPassParams(request);
		if(b){
			log.info("................this.isPassParams(request)");
			return b;
		}	
		
		b=this.isAllowedUser(request);
		if(b){
			log.info("................tthis.isAllowedUser(request)");
			return b;
		}
		return false;
		
	}


	private boolean isPassURL(String uri){
		if(uri==null||ComConsts.NULL.equals(uri.trim()))return false;
		if(passPages==null||passPages.length==0)return false;
		for(int i=0;i<passPages.length;i++){
			// A slash must precede the page, so for the page a.jsp the path /x/a.jsp passes but
			// /xa.jsp does not.
			if(!passPages[i].isEmpty()&&uri.endsWith("/"+passPages[i])){
				return true;
			}
		}
		return false;
	}
	
	private boolean isPassOperation(String operation){
		if(operation==null||ComConsts.NULL.equals(operation.trim())) return false;
		if(passOperations==null||ComConsts.NULL.equals(passOperations)) return false;
		// Exact, case-sensitive match against each comma-separated entry, so an entry with
		// surrounding spaces never matches.
		if(!Arrays.asList(passOperations.split(ComConsts.COMMA)).contains(operation))return false;
		return true;

	}

	private boolean isPassParams(HttpServletRequest request){
		if(request==null) return false;
		if(passParamsName==null||passParamsName.length==0) return false;
		String v=null;
		for(int i=0;i<passParamsName.length;i++){
			// The value is looked for in parameters, then request attributes, then session
			// attributes, and must equal the configured value exactly.
			v=request.getParameter(passParamsName[i]);
			if(v==null){
				v=(String)request.getAttribute(passParamsName[i]);
			}
			if(v==null){
				v=(String)request.getSession().getAttribute(passParamsName[i]);
			}
			if(v==null) continue;
			if((passParamsValue[i]!=null)&&(passParamsValue[i].equals(v)))
				return true;
		}
		return false;
	}
	
	private boolean isAllowedUser(HttpServletRequest request){
		if(request.getSession().getAttribute(SysConsts.USER_BEAN)!=null)
			return true;
		log.info("................-------tthis.isAllowedUser(request)");
		// Without a session user, a login is attempted with this request; success is judged only
		// by whether afterLogin put a user bean in the session.
		LoginBusiness l=new LoginBusiness();
		l.setRequest(request);
		l.tryLogin();
		if(request.getSession().getAttribute(SysConsts.USER_BEAN)!=null)
			return true;
		return false;
	}

}
