// Stand-in for the outside CAS client utilities, which no registry serves: reads the CAS assertion that cas-client's validation filter keeps in the session.
package com.bmsoft.jasig.cas.client.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jasig.cas.client.util.AbstractCasFilter;
import org.jasig.cas.client.validation.Assertion;

public class CASClientUtils {
	public static String getLoginName(HttpServletRequest request){
		HttpSession session=request.getSession(false);
		Assertion assertion=session==null?null:(Assertion)session.getAttribute(AbstractCasFilter.CONST_CAS_ASSERTION);
		return assertion==null?null:assertion.getPrincipal().getName();
	}
}
