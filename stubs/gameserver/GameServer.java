package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's game server: the endpoints the SDK posts to, in one small HTTP
 * server on 127.0.0.1 at the port of the system property "gameserver.port" (18080 by default,
 * the port the URL string resources name). An endpoint is found by the last part of the path;
 * each part of the SDK registers its own endpoints in a class of this package.
 */
public final class GameServer {

	public static final int PORT = Integer.getInteger("gameserver.port", 18080);

	/** One endpoint: the posted form and query parameters in, the reply's body out. */
	interface Endpoint {
		String answer(Map<String, String> params) throws Exception;
	}

	private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
	private static HttpServer server;

	private GameServer() {
	}

	static void on(String name, Endpoint endpoint) {
		ENDPOINTS.put(name, endpoint);
	}

	/** The md5 of the text's UTF-8 bytes, in lower-case hex: the signatures the endpoints check and give. */
	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}

	/** A reply of a code and a message. */
	static String reply(String code, String message) throws Exception {
		return new JSONObject().put("code", code).put("message", message).toString();
	}

	/** An HTML page of a heading and one paragraph. */
	static String page(String heading, String text) {
		return "<html><body><h3>" + heading + "</h3><p>" + text + "</p></body></html>";
	}

	/** Starts the server once; a second start, or one whose port is taken, leaves it as it is. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			System.err.println("gameserver: port " + PORT + " already serves");
			return;
		}
		// each part's endpoints
		GameApiEndpoints.register();
		AccountEndpoints.register();
		PayEndpoints.register();
		PlatformEndpoints.register();
		CustomServiceEndpoints.register();
		FloatEndpoints.register();
		PushEndpoints.register();
		CommunityEndpoints.register();
		TwEndpoints.register();
		TabsEndpoints.register();
		server.createContext("/", GameServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			params.putAll(parse(body.toString("UTF-8")));
			Endpoint endpoint = ENDPOINTS.get(name);
			String reply = endpoint == null ? null : endpoint.answer(params);
			byte[] bytes = (reply == null ? "not found: " + name : reply).getBytes("UTF-8");
			String type = name.endsWith(".html") || (reply != null && reply.startsWith("<")) ? "text/html" : "application/json";
			exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
			exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private static Map<String, String> parse(String form) throws Exception {
		Map<String, String> params = new HashMap<>();
		if (form != null && form.length() > 0) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}
