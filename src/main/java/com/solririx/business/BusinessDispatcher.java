/*
 * Runs a named operation from the operation configuration and forwards to its result. service
 * takes the name from the operation request parameter. forward builds the operation's executor and
 * calls its before method, then its SQL, then its after method. It then forwards again to the
 * chosen target, so a target that names another operation runs that operation as well.
 */
package com.solririx.business;

import com.solririx.mydbc.repository.OperationConfigRepository;

import consts.SysConsts;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;

public class BusinessDispatcher extends HttpServlet {

	protected void service(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException{
		forward(request.getParameter(SysConsts.OPERATION),request,response);
	}

	public static void forward(String name,HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException{
		Element operation=OperationConfigRepository.getOperationConfig(name);
		if(operation==null){
			// A name without an operation is treated as a page: list becomes /list.jsp.
			request.getRequestDispatcher("/"+name+".jsp").forward(request,response);
			return;
		}
		try{
			String business=operation.getAttribute("business");
			// DOM gives an empty string for an absent attribute, so no business attribute means a
			// plain executor.
			AbstractBusinessExecutor executor=business.isEmpty()?new AbstractBusinessExecutor(){}:(AbstractBusinessExecutor)Class.forName(business).newInstance();
			executor.setRequest(request);
			String forward=invoke(executor,operation.getAttribute("before"));
			// A non-null result from before skips the SQL and after and becomes the target.
			if(forward==null){
				if(operation.getElementsByTagName("sql").getLength()>0){
					executor.setResultBean(executor.doDBOperate(name));
				}
				forward=invoke(executor,operation.getAttribute("after"));
			}
			forward(forward==null?operation.getAttribute("forward"):forward,request,response);
		}catch(ReflectiveOperationException e){
			throw new ServletException(e);
		}
	}

	private static String invoke(AbstractBusinessExecutor executor,String method) throws ReflectiveOperationException{
		// getMethod finds only public no-argument methods, inherited ones included; the result is
		// cast to String and names the next target.
		return method.isEmpty()?null:(String)executor.getClass().getMethod(method).invoke(executor);
	}
}
