/*
 * Shared string constants: boolean words, separators, the proxy header names that carry a client
 * address, and a SimpleDateFormat pattern of the kind tool.DateUtil takes.
 */
package consts;

public class ComConsts {
	public static final String TRUE="true";
	public static final String FALSE="false";
	public static final String NULL="";
	public static final String COMMA=",";
	public static final String SEMICOLON=";";
	public static final String X_Forwarded_For="X-Forwarded-For";
	public static final String Proxy_Client_IP="Proxy-Client-IP";
	public static final String yyyy_MM_dd_HH_mm_ss="yyyy-MM-dd HH:mm:ss";
}
