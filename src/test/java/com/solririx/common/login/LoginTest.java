/*
 * Drives login through Web.run against a seeded user table. The gate test checks which requests
 * the auth filter lets through; the others cover the login operation, login done by the filter
 * itself, refusals, the session check and single sign-on. A null forwarded URL means the request
 * reached the end of the chain unredirected, and /login.jsp means it was refused. Each test that
 * changes a shared PropKey field restores it in finally, because those static fields outlive the
 * test.
 */
package com.solririx.common.login;

import static org.junit.Assert.*;

import com.solririx.common.Db;
import com.solririx.common.Web;
import com.solririx.privilege.user.UserBean;

import com.solririx.common.login.sso.SSOLogin;

import consts.ComConsts;
import consts.PropKey;
import consts.SysConsts;

import java.util.Arrays;
import java.util.Collections;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.util.AbstractCasFilter;
import org.jasig.cas.client.util.AssertionHolder;
import org.jasig.cas.client.validation.AssertionImpl;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class LoginTest {
	@Before
	public void setUp() throws Exception{
		Db.exec("delete from sys_user");
		Db.exec("delete from sys_login_log");
		// One user, id u1, with account alice.
		Db.exec("insert into sys_user values(?,?,?)","u1","Alice","alice");
	}

	/**
	 * Stores 1234 as the session code, so a vcode parameter of 1234 matches; only /dispatch
	 * requests name the login operation.
	 */
	private MockHttpServletRequest request(String uri,String account,String vcode){
		MockHttpServletRequest request=new MockHttpServletRequest("POST",uri);
		if(uri.equals("/dispatch")){
			request.addParameter(SysConsts.OPERATION,"LoginAction_of_commonSystem");
		}
		request.addParameter(SysConsts.ACCOUNT,account);
		request.addParameter(SysConsts.VCODE,vcode);
		request.getSession().setAttribute(SysConsts.SYS_VCODE,"1234");
		return request;
	}

	@Test
	public void gate() throws Exception{
		assertNull(Web.run(new MockHttpServletRequest("GET","/login.jsp")).getForwardedUrl());
		MockHttpServletRequest request=new MockHttpServletRequest("GET","/list.jsp");
		request.addParameter(SysConsts.OPERATION,"LoginAction_of_commonSystem");
		// The login operation itself passes the gate, even on a protected page.
		assertNull(Web.run(request).getForwardedUrl());
		String params=PropKey.PASS_LOGIN_PARAMS;
		// With this setting, a request carrying guest=yes passes without a login.
		PropKey.PASS_LOGIN_PARAMS="x;guest,yes";
		try{
			request=new MockHttpServletRequest("GET","/list.jsp");
			request.addParameter("guest","yes");
			assertNull(Web.run(request).getForwardedUrl());
		}finally{
			PropKey.PASS_LOGIN_PARAMS=params;
		}
		request=new MockHttpServletRequest("GET","/list.jsp");
		request.getSession().setAttribute(SysConsts.USER_BEAN,new UserBean());
		assertNull(Web.run(request).getForwardedUrl());
		assertEquals("/login.jsp",Web.run(new MockHttpServletRequest("GET","/list.jsp")).getForwardedUrl());
		request=new MockHttpServletRequest("GET","/list.jsp");
		// A bare prefix of the login operation name is refused.
		request.addParameter(SysConsts.OPERATION,"Login");
		assertEquals("/login.jsp",Web.run(request).getForwardedUrl());
		// The URI ends in login.jsp while the servlet path is /list.jsp, and the test expects a
		// refusal, so an allowed page name at the end of the URI is not enough.
		request=new MockHttpServletRequest("GET","/list.jsp;login.jsp");
		request.setServletPath("/list.jsp");
		assertEquals("/login.jsp",Web.run(request).getForwardedUrl());
		String pages=PropKey.PASS_LOGIN_PAGES;
		// The test expects the empty entry between the commas not to admit the root path.
		PropKey.PASS_LOGIN_PAGES="login.jsp,,vcode";
		try{
			assertEquals("/login.jsp",Web.run(new MockHttpServletRequest("GET","/")).getForwardedUrl());
		}finally{
			PropKey.PASS_LOGIN_PAGES=pages;
		}
		// None of the requests above is recorded as a login.
		assertTrue(Db.exec("select ip from sys_login_log").isEmpty());
	}

	@Test
	public void loginOperationLogsInAndRecordsIp() throws Exception{
		MockHttpServletRequest request=request("/dispatch","alice","1234");
		// The recorded IP is expected to come from this header rather than the remote address.
		request.addHeader(ComConsts.X_Forwarded_For,"198.51.100.4");
		String session=request.getSession().getId();
		assertEquals("/list.jsp",Web.run(request).getForwardedUrl());
		// The test expects a new session id after a successful login.
		assertNotEquals(session,request.getSession().getId());
		assertEquals("Alice",request.getSession().getAttribute(SysConsts.USER_NAME));
		assertTrue(LoginBusiness.isUserLogin(request));
		assertEquals(Arrays.asList("198.51.100.4"),Db.exec("select ip from sys_login_log where account=?","alice"));
	}

	@Test
	public void refusedLoginsAddNoRow() throws Exception{
		// This case reaches the filter with an account already in the session but a wrong code.
		MockHttpServletRequest filter=request("/list.jsp","alice","9999");
		filter.getSession().setAttribute(SysConsts.ACCOUNT,"alice");
		// The cases are a wrong code, an empty account, an unknown account and the filter case;
		// each must forward to /login.jsp and leave no user in the session.
		for(MockHttpServletRequest request:new MockHttpServletRequest[]{request("/dispatch","alice","9999"),request("/dispatch","","1234"),request("/dispatch","bob","1234"),filter}){
			assertEquals("/login.jsp",Web.run(request).getForwardedUrl());
			assertNull(request.getSession().getAttribute(SysConsts.USER_BEAN));
		}
		assertTrue(Db.exec("select ip from sys_login_log").isEmpty());
	}

	@Test
	public void filterTriesLogin() throws Exception{
		MockHttpServletRequest header=new MockHttpServletRequest("GET","/list.jsp");
		// An account in the iv-user header alone is enough for the filter to log the user in.
		header.addHeader("iv-user","alice");
		for(MockHttpServletRequest request:new MockHttpServletRequest[]{header,request("/list.jsp","alice","1234")}){
			assertNull(Web.run(request).getForwardedUrl());
			assertTrue(LoginBusiness.isUserLogin(request));
		}
		// Both logins record an IP; neither request has a forwarding header, and
		// MockHttpServletRequest's default remote address is 127.0.0.1.
		assertEquals(Arrays.asList("127.0.0.1","127.0.0.1"),Db.exec("select ip from sys_login_log"));
	}

	@Test
	public void isUserLoginNeedsMatchingName(){
		MockHttpServletRequest request=new MockHttpServletRequest();
		UserBean user=new UserBean();
		user.setUserId("u1");
		user.setUserName("Alice");
		request.getSession().setAttribute(SysConsts.USER_BEAN,user);
		request.getSession().setAttribute(SysConsts.USER_ID,"u1");
		// The id matches the bean but the name differs, which the test expects to count as not
		// logged in.
		request.getSession().setAttribute(SysConsts.USER_NAME,"Bob");
		assertFalse(LoginBusiness.isUserLogin(request));
	}

	@Test
	public void ssoLoginTakesTheCasUser() throws Exception{
		String sso=PropKey.IS_USE_SSO;
		PropKey.IS_USE_SSO="true";
		try{
			MockHttpServletRequest request=new MockHttpServletRequest("GET","/list.jsp");
			// The account parameter names another account, yet the session name is expected to
			// come from the CAS assertion for alice.
			request.addParameter(SysConsts.ACCOUNT,"bob");
			request.getSession().setAttribute(AbstractCasFilter.CONST_CAS_ASSERTION,new AssertionImpl("alice"));
			assertNull(Web.run(request).getForwardedUrl());
			assertEquals("Alice",request.getSession().getAttribute(SysConsts.USER_NAME));
			// A fresh request carries no assertion and is refused.
			assertEquals("/login.jsp",Web.run(new MockHttpServletRequest("GET","/list.jsp")).getForwardedUrl());
		}finally{
			PropKey.IS_USE_SSO=sso;
		}
	}

	@Test
	public void ssoAttributes(){
		// AssertionHolder is thread-local, so the assertion is cleared in finally to keep it from
		// leaking into later tests on this thread.
		AssertionHolder.setAssertion(new AssertionImpl(new AttributePrincipalImpl("alice",Collections.singletonMap("oauser",(Object)"a1"))));
		try{
			MockHttpServletRequest request=new MockHttpServletRequest();
			assertEquals("a1",SSOLogin.getSSOAttributes(request,"oauser"));
			assertNull(SSOLogin.getSSOAttributes(request,"none"));
			// Unknown and blank attribute names give null.
			assertNull(SSOLogin.getSSOAttributes(request," "));
		}finally{
			AssertionHolder.clear();
		}
	}
}
