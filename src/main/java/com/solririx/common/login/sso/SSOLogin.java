/*
 * Provides static helpers around a CAS single sign-on client: a property-driven switch saying
 * whether SSO login is enabled, and lookups of the logged-in account and of one principal
 * attribute. Both lookups read the assertion that AssertionHolder keeps for the current thread, so
 * they return attribute data only when an assertion has been set for that thread.
 */
package com.solririx.common.login.sso;

import com.bmsoft.jasig.cas.client.util.CASClientUtils;

import consts.ComConsts;
import consts.PropKey;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.jasig.cas.client.util.AssertionHolder;
import org.jasig.cas.client.validation.Assertion;

public class SSOLogin {
	private HttpServletRequest reqeust ;
	/**
	 * Returns true only when the configured flag, trimmed, equals ComConsts.TRUE ignoring case; a
	 * null flag, a FALSE flag or any other text yields false.
	 */
	public static boolean isUseSSOLogin() {
		String value= PropKey.IS_USE_SSO;
		if(value!=null && !ComConsts.FALSE.equalsIgnoreCase(value.trim())) {
			return ComConsts.TRUE.equalsIgnoreCase(value.trim());
		}
		return false;
	}
	
	public void beforeLogin() {
		
	}
	public void afterLogin() {
		
	}
	
	/**
	 * 获得登录用户的账号
	 * @param request
	 * @return
	 */
	public static String getSSOLoginAccount(HttpServletRequest request) {
		if(request==null) {
			return null;
		}
		// The account comes from CASClientUtils alone; the assertion below is only printed to
		// standard output, with its attributes and the oauser value, and never changes what is
		// returned.
		String account = CASClientUtils.getLoginName(request);
		Assertion assertion = AssertionHolder.getAssertion();
		// 请求未携带 CAS 断言时跳过调试输出
		if(assertion==null) {
			return account;
		}
		System.out.println("\n\n\n assertion------------------------------------------"+assertion);
		System.out.println("\n\n\n getAttributes------------------------------------------"+assertion.getAttributes());
		System.out.println("\n\n\n getPrincipal------------------------------------------"+assertion.getPrincipal());
		System.out.println("\n\n\n assertion.getPrincipal().getAttributes------------------------------------------"+assertion.getPrincipal().getAttributes());
		Map attributesMap = assertion.getAttributes();
		if(attributesMap!=null) {
			String temp = (String) attributesMap.get("oauser");
			System.out.println("\n\n\n ------------------------------------------");
			System.out.println("temp="+temp);
			System.out.println("attributesMap="+attributesMap);
			System.out.println("\n\n\n ------------------------------------------");
		}
		return account;
	}
	
	/**
	 * 获取当前登录用户的 CAS 属性值，参数为属性名
	 * @param request
	 * @param attributeName
	 * @return
	 */
	public static String getSSOAttributes(HttpServletRequest request,String attributeName) {
		// A blank name such as "  " returns null before any lookup; the request is checked for
		// null but not otherwise used.
		if(request==null || attributeName==null ||"".equals(attributeName.trim())) {
			return null;
		}
		Assertion assertion = AssertionHolder.getAssertion(); 
		if(assertion==null) {
			return null;
		}
		String res = null;
		// Reads the principal's attributes, not the assertion's own map printed by
		// getSSOLoginAccount; a found value must be a String or the cast throws
		// ClassCastException.
		Map retMap  = assertion.getPrincipal().getAttributes();
		if ( null != retMap) 
		{ 
			res =  (String) retMap.get(attributeName);
		}  
		return res ;
	}
	
	public static void main(String args[]){
		
	}
	
	
	
	
	
	
}
