/*
 * Runs the login flow for a request. beforeLogin finds an account from a header, from single
 * sign-on, or from request and session values after an optional verification-code check, and
 * stores it. tryLogin then runs the login database operation, and afterLogin puts the returned
 * user into the session. A return of SysConsts.LOGIN means stop and show the login page, while
 * null means continue. isUserLogin checks that the session's user bean agrees with the separately
 * stored name and id.
 */
package com.solririx.common.login;

import com.abcer.log.Logger;
import com.solririx.business.AbstractBusinessExecutor;
import com.solririx.common.log.LogBusiness;
import com.solririx.common.login.sso.SSOLogin;
import com.solririx.common.login.upriv.UniversalPrivilege;
import com.solririx.mydbc.bean.ResultBean;
import com.solririx.privilege.user.UserBean;

import consts.ComConsts;
import consts.PropKey;
import consts.SysConsts;
import consts.SysLogInfo;

import javax.servlet.http.HttpServletRequest;

public class LoginBusiness extends AbstractBusinessExecutor {
	private static Logger log=Logger.getLogger();
	
	/**
	 * 尝试登陆
	 */
	public String beforeLogin(){
		String acc=getRequest().getHeader("iv-user");
		log.info("getHeader  iv-user account:"+acc);
		// The header account is used as is; other sources are consulted only when it is missing or
		// equals the NULL constant.
		if(acc==null||ComConsts.NULL.equals(acc.trim())){
			if(SSOLogin.isUseSSOLogin()){
				acc=SSOLogin.getSSOLoginAccount(getRequest());
				log.info("sso account:"+acc);
			}else{
				String SysVcode=null;
				if(isVcode()){
					SysVcode=(String)getRequest().getSession().getAttribute(SysConsts.SYS_VCODE);
					String vcode=getRequest().getParameter(SysConsts.VCODE);
					if(vcode==null)vcode="";else vcode=vcode.trim();
					if(SysVcode==null)SysVcode="";else SysVcode=SysVcode.trim();
					log.info("enter vcode="+vcode+" ,"+"sys_vcode="+SysVcode);	
					// Both codes are trimmed, a missing one becomes empty, and case is ignored in
					// the comparison.
					if(!vcode.equalsIgnoreCase(SysVcode.trim())){
						return SysConsts.LOGIN;//应该在跳转到登录页面
					}
				}
				
				// Parameter, then request attribute, then session attribute; the first non-null
				// value wins.
				if(acc==null){
					acc=getRequest().getParameter(SysConsts.ACCOUNT);
				}
				if(acc==null){
					acc=(String)getRequest().getAttribute(SysConsts.ACCOUNT);
				}
				if(acc==null){
					acc=(String)getRequest().getSession().getAttribute(SysConsts.ACCOUNT);
				}
				log.info("enter account:"+acc);
			}
		}
		// A null account or one equal to the NULL constant, from whichever source, ends the
		// attempt here.
		if(acc==null||ComConsts.NULL.equals(acc.trim())){
			log.info(SysLogInfo.LOGIN_NOT_FETCH_ACCOUNT);
			return SysConsts.LOGIN;
		}
		
		UniversalPrivilege.isUseUniversalPrivilege();
		// Stored in both request and session so later steps of this request and later requests can
		// read it.
		getRequest().setAttribute(SysConsts.ACCOUNT, acc);
		getRequest().getSession().setAttribute(SysConsts.ACCOUNT, acc);
		
		return null;
	}
	
	/**
	 * 运行成功，记录运行成功的用户信息
	 */
	public String afterLogin(){
		if(getResultBean()==null){
			log.info(SysLogInfo.LOGIN_USER_INFO_NOT_EXIST);
			return SysConsts.LOGIN;//应该在跳转到登录页面
		}
		UserBean userBean=(UserBean)getResultBean().getListFirstResult(PropKey.USER_BEAN_LIST_NAME);
		if(userBean==null){
			log.info(SysLogInfo.LOGIN_USER_INFO_NOT_EXIST);//应该在跳转到登录页面
			return SysConsts.LOGIN;
		}
		
		// Gives the session a new id before user data goes in, so the id the client held before
		// login does not name the logged-in session.
		getRequest().changeSessionId();
		getRequest().getSession().setAttribute(SysConsts.USER_BEAN, userBean);

		// Name and id are stored apart from the bean so isUserLogin can cross-check them.
		getRequest().getSession().setAttribute(SysConsts.USER_NAME, userBean.getUserName());
		getRequest().getSession().setAttribute(SysConsts.USER_ID, userBean.getUserId());
		getRequest().getSession().setAttribute(SysConsts.ACCOUNT, userBean.getAccount());
		
		// Returning LOG_ACTION tells tryLogin to run the logging operation next.
		if(LogBusiness.isRecordLogInfo()){
			LogBusiness.setLogInfo(getRequest());
			return SysConsts.LOG_ACTION;
		}
		System.out.println("SysConsts.LIST_PAGE="+SysConsts.LIST_PAGE);
		return SysConsts.LIST_PAGE;
	}

	public static boolean isUserLogin(HttpServletRequest request){
		
		UserBean u = (UserBean)request.getSession().getAttribute(SysConsts.USER_BEAN);
		String un = (String)request.getSession().getAttribute(SysConsts.USER_NAME);
		String ui = (String)request.getSession().getAttribute(SysConsts.USER_ID);

		// Any of the three session values missing means not logged in; otherwise the stored id and
		// name must both equal the bean's.
		if(u==null||un==null||ui==null){
			return false;
		}
		if(ui.equals(u.getUserId())&&un.equals(u.getUserName())){
			return true;
		}else{
			return false;
		}

	}
	
	/**
	 * @return true=用户密码通过；false=用户密码未通过
	 */
	private boolean isPass(){
		if(getResultBean()==null){
			log.info(SysLogInfo.LOGIN_USER_PASSWORD_IS_NULL);
			return false;
		}
		
		UserBean userBean=(UserBean)getResultBean().getListFirstResult(PropKey.USER_BEAN_LIST_NAME);
		if(userBean==null){
			log.info(SysLogInfo.LOGIN_GET_USER_INFO_EXCEPTION);
			return false;
		}
		return true;
	}

	public void tryLogin(){
		// A non-null result from beforeLogin means there is no usable account, so nothing is
		// queried.
		if(beforeLogin()!=null)return;
		log.info(".................tryLogin");
		// Runs the operation configured under this name; a null result ends the attempt without a
		// user.
		ResultBean resultBean=doDBOperate("LoginAction_of_commonSystem");
		if(resultBean==null){
			log.info("resultBean==null");
			return ;
		}
		// afterLogin reads the user from this result bean, so it must be set first.
		setResultBean(resultBean);
		if(SysConsts.LOG_ACTION.equals(afterLogin())){
			doDBOperate(SysConsts.LOG_ACTION);
		}
		
	}
	
	public  boolean isVcode(){
		String isuse=PropKey.IS_USE_VCODE;
		// Same parsing as LogBusiness.isRecordLogInfo: only the true constant enables the code
		// check.
		if(isuse==null||ComConsts.FALSE.equalsIgnoreCase(isuse.trim())){
			return false;
		}
		if(ComConsts.TRUE.equalsIgnoreCase(isuse.trim())){
			return true;
		}
		return false;
	}
	
}
