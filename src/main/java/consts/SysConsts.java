/*
 * Fixed names for request parameters, session attributes and targets. For example, OPERATION names
 * the parameter BusinessDispatcher reads, and SYS_VCODE names the session key VcodeServlet fills.
 */
package consts;

public class SysConsts {
	public static final String ACCOUNT="account";
	public static final String VCODE="vcode";
	public static final String SYS_VCODE="sys_vcode";
	public static final String OPERATION="operation";
	public static final String USER_BEAN="user_bean";
	public static final String USER_NAME="user_name";
	public static final String USER_ID="user_id";
	public static final String LIST="list";
	public static final String LOG_DESC="log_desc";
	public static final String LOG_IP="log_ip";
	public static final String LOG_TIME="log_time";
	public static final String LOG_CREATE_TIME="log_create_time";
	public static final String LOG_USER_OPERATION="log_user_operation";
	/**
	 * AuthFilter forwards to this name, which becomes /login.jsp unless an operation is configured
	 * under it.
	 */
	public static final String LOGIN="login";
	public static final String LIST_PAGE="list";
	public static final String LOG_ACTION="LogAction_of_commonSystem";
}
