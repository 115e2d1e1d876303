/*
 * Fixed message texts for failures in dictionary loading and login, one constant per case.
 */
package consts;

public class SysLogInfo {
	public static final String DICTIONARY_LOAD_FAILURE_OR_NULL="dictionary load failed or found nothing";
	public static final String DICTIONARY_LOAD_NOT_FIND_DIC="dictionary type of a dictionary not found";
	public static final String LOGIN_NOT_FETCH_ACCOUNT="login: no account given";
	public static final String LOGIN_USER_INFO_NOT_EXIST="login: user does not exist";
	public static final String LOGIN_USER_PASSWORD_IS_NULL="login: no user result";
	public static final String LOGIN_GET_USER_INFO_EXCEPTION="login: user not found";
}
