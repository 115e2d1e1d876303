// Stand-in for a CAS server, the sign-in service that is not rebuilt; run: java stubs/cas/CasServer.java (http://localhost:8081/cas).
// /cas/login?service=S&username=U issues a ticket for U (further parameters become U's attributes) and redirects to S;
// /cas/serviceValidate and /cas/p3/serviceValidate answer CAS 3.0: success once for a ticket issued for that service, else failure.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CasServer {
	private static Map<String,Map<String,String>> tickets=new ConcurrentHashMap<String,Map<String,String>>();

	public static void main(String[] args) throws IOException{
		HttpServer server=HttpServer.create(new InetSocketAddress("localhost",8081),0);
		server.createContext("/cas/login",CasServer::login);
		server.createContext("/cas/serviceValidate",CasServer::validate);
		server.createContext("/cas/p3/serviceValidate",CasServer::validate);
		server.start();
	}

	private static void login(HttpExchange exchange) throws IOException{
		Map<String,String> params=params(exchange);
		String ticket="ST-"+UUID.randomUUID();
		tickets.put(ticket,params);
		String service=params.get("service");
		// Unlike a real CAS server, which authenticates the user before redirecting, this issues a
		// ticket for whatever username is given, with no password.
		exchange.getResponseHeaders().set("Location",service+(service.contains("?")?"&":"?")+"ticket="+ticket);
		exchange.sendResponseHeaders(302,-1);
		exchange.close();
	}

	private static void validate(HttpExchange exchange) throws IOException{
		Map<String,String> params=params(exchange);
		Map<String,String> issued=tickets.remove(String.valueOf(params.get("ticket")));
		// A real CAS server answers INVALID_REQUEST when the ticket or service is missing, and
		// INVALID_SERVICE on a service mismatch; here every failure gives INVALID_TICKET.
		String body="<cas:authenticationFailure code=\"INVALID_TICKET\">ticket not recognized</cas:authenticationFailure>";
		if(issued!=null&&issued.get("username")!=null&&issued.remove("service").equals(params.get("service"))){
			StringBuilder attributes=new StringBuilder();
			String user=issued.remove("username");
			for(Map.Entry<String,String> e:issued.entrySet()){
				attributes.append("<cas:"+e.getKey()+">"+xml(e.getValue())+"</cas:"+e.getKey()+">");
			}
			body="<cas:authenticationSuccess><cas:user>"+xml(user)+"</cas:user><cas:attributes>"+attributes+"</cas:attributes></cas:authenticationSuccess>";
		}
		byte[] bytes=("<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">"+body+"</cas:serviceResponse>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type","application/xml;charset=UTF-8");
		exchange.sendResponseHeaders(200,bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static Map<String,String> params(HttpExchange exchange) throws IOException{
		Map<String,String> params=new LinkedHashMap<String,String>();
		String query=exchange.getRequestURI().getRawQuery();
		for(String pair:query==null?new String[0]:query.split("&")){
			String[] kv=pair.split("=",2);
			params.put(URLDecoder.decode(kv[0],"UTF-8"),kv.length>1?URLDecoder.decode(kv[1],"UTF-8"):"");
		}
		return params;
	}

	private static String xml(String text){
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}
}
