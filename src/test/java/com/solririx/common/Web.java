/*
 * Runs a mock request through the filters and servlets declared in
 * src/main/webapp/WEB-INF/web.xml, with no container. It picks the servlet whose url-pattern
 * equals the request URI and wraps it in every declared filter, each freshly created and
 * initialized on each call. It then returns the response, whose forwarded URL shows where the
 * request was sent.
 */
package com.solririx.common;

import java.io.File;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.Servlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.PassThroughFilterChain;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Web {
	public static MockHttpServletResponse run(MockHttpServletRequest request) throws Exception{
		Document web=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml"));
		// With no matching servlet the chain ends in a MockFilterChain, which only records the
		// request, so reaching it leaves the forwarded URL null.
		FilterChain chain=new MockFilterChain();
		if(request.getServletPath().isEmpty())request.setServletPath(request.getRequestURI());
		NodeList mappings=web.getElementsByTagName("servlet-mapping");
		for(int i=0;i<mappings.getLength();i++){
			// Exact string comparison only, with no wildcards; when several mappings match, the
			// last one wins.
			if(text(mappings.item(i),"url-pattern").equals(request.getRequestURI())){
				Element servlet=byName(web,"servlet",text(mappings.item(i),"servlet-name"));
				chain=new PassThroughFilterChain((Servlet)Class.forName(text(servlet,"servlet-class")).newInstance());
			}
		}
		mappings=web.getElementsByTagName("filter-mapping");
		// Walking the mappings backwards makes the first declared filter the outermost: mappings A
		// then B give A(B(servlet)). Filter url-patterns are not consulted, so each filter sees
		// every request.
		for(int i=mappings.getLength()-1;i>=0;i--){
			Element filter=byName(web,"filter",text(mappings.item(i),"filter-name"));
			MockFilterConfig config=new MockFilterConfig(request.getServletContext());
			NodeList params=filter.getElementsByTagName("init-param");
			for(int j=0;j<params.getLength();j++){
				config.addInitParameter(text(params.item(j),"param-name"),text(params.item(j),"param-value"));
			}
			Filter f=(Filter)Class.forName(text(filter,"filter-class")).newInstance();
			f.init(config);
			chain=new PassThroughFilterChain(f,chain);
		}
		MockHttpServletResponse response=new MockHttpServletResponse();
		chain.doFilter(request,response);
		return response;
	}

	private static Element byName(Document web,String tag,String name){
		NodeList list=web.getElementsByTagName(tag);
		for(int i=0;i<list.getLength();i++){
			if(text(list.item(i),tag+"-name").equals(name)){
				return (Element)list.item(i);
			}
		}
		return null;
	}

	private static String text(Object element,String tag){
		// Takes the first descendant with that tag and trims it; a missing tag, or a null element
		// from byName, throws NullPointerException.
		return ((Element)element).getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
