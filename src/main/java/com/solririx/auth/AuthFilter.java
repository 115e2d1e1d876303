/*
 * Sends every request through a pluggable check. init builds the checker from the class named by
 * the authClass init parameter. doFilter either continues the chain or hands the request to
 * BusinessDispatcher.forward under the login name.
 */
package com.solririx.auth;

import com.solririx.business.BusinessDispatcher;

import consts.SysConsts;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuthFilter implements Filter {
	private AuthApi auth;

	public void init(FilterConfig config) throws ServletException{
		try{
			// The class needs a public no-argument constructor; a class that cannot be found or
			// instantiated surfaces as a ServletException from init.
			auth=(AuthApi)Class.forName(config.getInitParameter("authClass")).newInstance();
		}catch(ReflectiveOperationException e){
			throw new ServletException(e);
		}
	}

	public void doFilter(ServletRequest request,ServletResponse response,FilterChain chain) throws IOException,ServletException{
		if(auth.check((HttpServletRequest)request,(HttpServletResponse)response)){
			chain.doFilter(request,response);
		}else{
			// Going through the dispatcher means an operation configured under this name would
			// run; without one the request lands on /login.jsp.
			BusinessDispatcher.forward(SysConsts.LOGIN,(HttpServletRequest)request,(HttpServletResponse)response);
		}
	}

	public void destroy(){
	}
}
