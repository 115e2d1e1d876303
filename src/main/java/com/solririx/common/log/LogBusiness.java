/*
 * Decides whether login events are recorded and, when they are, fills request and session
 * attributes describing the login with a description, client address and timestamp.
 */
package com.solririx.common.log;

import com.abcer.log.Logger;
import com.solririx.business.AbstractBusinessExecutor;

import consts.ComConsts;
import consts.PropKey;
import consts.SysConsts;

import javax.servlet.http.HttpServletRequest;

import tools.tool;

public class LogBusiness extends AbstractBusinessExecutor {
	private static Logger log=Logger.getLogger();

	public static boolean isRecordLogInfo(){
		String isuse=PropKey.IS_RECORD_LOGIN_INFO;
		// Null, the false constant, or any text other than the true constant counts as off; both
		// comparisons trim and ignore case.
		if(isuse==null||ComConsts.FALSE.equalsIgnoreCase(isuse.trim())){
			return false;
		}
		if(ComConsts.TRUE.equalsIgnoreCase(isuse.trim())){
			return true;
		}
		return false;
	}
	
	
	public static void setLogInfo(HttpServletRequest request){
		if (request == null)return;
		request.setAttribute(SysConsts.LOG_DESC, SysConsts.LOGIN);
		
		String ipaddr=null;
		// Forwarding headers take precedence over the socket address, the first header over the
		// second, so behind a proxy the address comes from them.
		if (request.getHeader(ComConsts.X_Forwarded_For) != null) {
			ipaddr = request.getHeader(ComConsts.X_Forwarded_For);
		} else if (request.getHeader(ComConsts.Proxy_Client_IP) != null) {
			ipaddr = request.getHeader(ComConsts.Proxy_Client_IP);
		}else {
			ipaddr = request.getRemoteAddr();
		}
		request.setAttribute(SysConsts.LOG_IP, ipaddr);
		request.getSession().setAttribute(SysConsts.LOG_IP, ipaddr);
		
		// One formatted time is stored as both log time and creation time in the request, and as
		// log time in the session.
		String time=tool.DateUtil.getFormatDate(ComConsts.yyyy_MM_dd_HH_mm_ss);
		request.setAttribute(SysConsts.LOG_TIME, time);
		request.setAttribute(SysConsts.LOG_CREATE_TIME, time);
		request.getSession().setAttribute(SysConsts.LOG_TIME, time);
		request.setAttribute(SysConsts.LOG_USER_OPERATION, SysConsts.LOGIN);
		}
	
	public static void main(String[] args) {

	}

}
