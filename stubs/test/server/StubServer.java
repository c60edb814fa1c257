// Stand-in for the stats and game-portal servers, which can't be had here: tests and the example start it
// on 127.0.0.1, HTTP on port 80 and HTTPS on 443 (key: stubs/gameportal.p12); stubs/hosts routes the hosts here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	/** The fields of the last report on each path. */
	public static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
	/** The paths that were reported over HTTPS. */
	public static final Set<String> secure = ConcurrentHashMap.newKeySet();
	private static final Set<String> verified = ConcurrentHashMap.newKeySet();
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static HttpServer http;
	private static HttpsServer https;

	public static void start() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream("stubs/gameportal.p12"), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/", StubServer::handle);
			server.start();
		}
	}

	public static void stop() {
		http.stop(0);
		https.stop(0);
		received.clear();
		secure.clear();
		verified.clear();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		Map<String, String> fields = new HashMap<>();
		String answer = answer(1, "ok");
		try {
			if (path.startsWith("/api/sdk/")) {
				JSONObject json = new JSONObject(body);
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					fields.put(key, json.getString(key));
				}
				if (path.endsWith("/is_verify_id")) {
					String status = verified.contains(fields.get("login_account")) ? "no" : "yes";
					answer = new JSONObject(answer).put("verify_status", status).toString();
				} else {
					answer = verify(fields);
				}
			} else {
				for (String pair : body.split("&")) {
					String[] field = pair.split("=", 2);
					fields.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		received.put(path, fields);
		if (exchange instanceof HttpsExchange) {
			secure.add(path);
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static String verify(Map<String, String> fields) {
		String number = fields.get("id_number").toUpperCase();
		if (fields.get("true_name").isEmpty()) {
			return answer(0, "请填写真实姓名");
		}
		if (!number.matches("\\d{17}[\\dX]")) {
			return answer(0, "身份证号应为18位");
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (number.charAt(i) - '0') * WEIGHTS[i];
		}
		if ("10X98765432".charAt(sum % 11) != number.charAt(17)) {
			return answer(0, "身份证号校验码不对");
		}
		verified.add(fields.get("login_account"));
		return answer(1, "实名认证成功");
	}

	private static String answer(int code, String message) {
		return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
	}
}
