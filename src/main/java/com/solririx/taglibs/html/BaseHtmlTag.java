/*
 * Shared helpers for JSP tags, built on the tag's page context: blank checks, lookup across
 * scopes, output, and storing a value in a named scope.
 */
package com.solririx.taglibs.html;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class BaseHtmlTag extends TagSupport {
	private static final List<String> SCOPES=Arrays.asList("page","request","session","application");

	public boolean isNull(String value){
		return value==null||value.trim().length()==0;
	}

	public Object getValueByKey(String key){
		return pageContext.findAttribute(key);
	}

	public void print(String value) throws JspException{
		try{
			pageContext.getOut().print(value);
		}catch(IOException e){
			throw new JspException(e);
		}
	}

	public void cacheParameter(String name,Object value,String scope){
		// indexOf+1 maps page, request, session and application to PageContext's scope constants 1
		// to 4; a null or unknown name gives 0, which matches none of them.
		pageContext.setAttribute(name,value,SCOPES.indexOf(scope)+1);
	}
}
