/*
 * Reads /sys.properties from the classpath once and exposes each setting as a public static
 * String, which is null when the key is absent.
 */
package consts;

import java.util.Properties;

public class PropKey {
	private static Properties props=new Properties();
	static{
		// This block must stay above the field initializers: static initialization runs in textual
		// order, so moving it below would leave every field null.
		try{
			props.load(PropKey.class.getResourceAsStream("/sys.properties"));
		}catch(Exception e){
			// A missing file gives load a null stream, which throws here and fails class
			// initialization.
			throw new ExceptionInInitializerError(e);
		}
	}
	/**
	 * The fields are not final, so tests reassign them and restore them afterwards; the JDBC
	 * fields are read again at each connection.
	 */
	public static String IS_USE_SSO=props.getProperty("is_use_sso");
	public static String IS_USE_VCODE=props.getProperty("is_use_vcode");
	public static String IS_RECORD_LOGIN_INFO=props.getProperty("is_record_login_info");
	public static String IS_USE_UNIVERAL_PRIVILEGE=props.getProperty("is_use_univeral_privilege");
	public static String PASS_LOGIN_PAGES=props.getProperty("pass_login_pages");
	public static String PASS_LOGIN_OPERATION=props.getProperty("pass_login_operation");
	public static String PASS_LOGIN_PARAMS=props.getProperty("pass_login_params");
	public static String DICTIONARY_LOAD_OPERATION=props.getProperty("dictionary_load_operation");
	public static String DICTIONARY_TYPE_LIST=props.getProperty("dictionary_type_list");
	public static String USER_BEAN_LIST_NAME=props.getProperty("user_bean_list_name");
	public static String JDBC_URL=props.getProperty("jdbc_url");
	public static String JDBC_USER=props.getProperty("jdbc_user");
	public static String JDBC_PASSWORD=props.getProperty("jdbc_password");
}
