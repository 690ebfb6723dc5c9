/* Stand-in backend (the app's own server cannot be had): answers the app's POST /rest_... calls on
 * 127.0.0.1 (https :443, http :80) from state loaded out of stubs/server/data.json and kept in
 * memory. Replies are {"res": ..., "error": []} or {"error": {"code": .., "info": ..}}. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

	/** A failed call: the code the app's tasks check, and the text it shows. */
	public static final class ApiError extends RuntimeException {
		final String code;
		final JsonElement info;

		public ApiError(String code, String info) {
			this(code, new JsonPrimitive(info));
		}

		/** A failure whose info is an object the app reads (the order check's existing order). */
		public ApiError(String code, JsonElement info) {
			super(info.toString());
			this.code = code;
			this.info = info;
		}
	}

	/** One endpoint: the request's "req" object and the caller's session in, the "res" value out. */
	interface Endpoint {
		JsonElement call(JsonObject req, Session session);
	}

	/** How an outside service's call is answered: an HTTP status and a JSON body. */
	interface Reply {
		void send(int status, JsonObject body) throws IOException;
	}

	/** Who is signed in on a connection, carried by the "token" cookie. */
	static final class Session {
		String token;
		String userId;
	}

	private static BackendServer running;

	final Store store;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final HttpServer http;
	private final HttpsServer https;

	private BackendServer(Store store, int httpPort, int httpsPort, String keystore, String password) throws Exception {
		this.store = store;
		Endpoints.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
		SSLContext tls = sslContext(keystore, password);
		// Builds the JDK's TLS tables now, before Robolectric puts Conscrypt first among the
		// providers: the JDK's EC group setup fails on Conscrypt's parameters.
		tls.createSSLEngine();
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", this::handle);
			server.start();
		}
	}

	/** Starts the backend once per JVM with the data file and keystore named by system properties. */
	public static synchronized BackendServer start() throws Exception {
		if (running == null) {
			String data = System.getProperty("backend.data", "stubs/server/data.json");
			running = new BackendServer(Store.load(Paths.get(data)), 80, 443,
					System.getProperty("backend.keystore", "target/ssl/server.p12"),
					System.getProperty("backend.keystore.pass", "changeit"));
		}
		return running;
	}

	public Store store() {
		return store;
	}

	void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** Every session ends, as when they time out; the next calls that need one answer 316. */
	public void endSessions() {
		synchronized (sessions) {
			sessions.clear();
		}
	}

	/** The SMS network's part: a text that a mobile sent to the service number reaches the server. */
	public void receiveSms(String from, String content) {
		synchronized (store) {
			MemberEndpoints.receiveSms(store, from, content);
		}
	}

	private static SSLContext sslContext(String keystore, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, password.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, password.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/img/") || path.startsWith("/images/")) {
				reply(exchange, 200, "image/png", Files.readAllBytes(Paths.get(System.getProperty(
						"backend.image", "stubs/server/placeholder.png"))));
				return;
			}
			// the web pages that banner and poster links and the protocol link name: stubs/server/pages/<path>.html
			java.nio.file.Path page = Paths.get("stubs/server/pages" + path + ".html");
			if (Files.isRegularFile(page)) {
				reply(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
				return;
			}
			JsonObject body = new JsonObject(), req = new JsonObject();
			try (Reader in = new java.io.InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
				body = JsonParser.parseReader(in).getAsJsonObject();
				if (body.has("req") && body.get("req").isJsonObject())
					req = body.getAsJsonObject("req");
			} catch (RuntimeException empty) {
				// a GET or an empty body carries no req
			}
			synchronized (store) {
				if (NeedOrderEndpoints.chat(store, exchange.getRequestMethod(), path, body, (status, json) -> reply(exchange, status, "application/json; charset=utf-8",
						new Gson().toJson(json).getBytes(StandardCharsets.UTF_8))))
					return;
			}
			Endpoint endpoint = endpoints.get(path);
			if (endpoint == null) {
				reply(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Session session = session(exchange);
			JsonObject reply = new JsonObject();
			synchronized (store) {
				try {
					reply.add("res", endpoint.call(req, session));
					reply.add("error", new com.google.gson.JsonArray());
				} catch (ApiError e) {
					JsonObject error = new JsonObject();
					error.addProperty("code", e.code);
					error.add("info", e.info);
					reply.add("error", error);
				}
			}
			if (session.userId == null && session.token != null) {
				synchronized (sessions) {
					sessions.remove(session.token);
				}
			}
			if (session.userId != null && session.token == null) {
				session.token = "t" + Long.toHexString(System.nanoTime());
				synchronized (sessions) {
					sessions.put(session.token, session.userId);
				}
				exchange.getResponseHeaders().add("Set-Cookie", "token=" + session.token + "; Path=/");
			}
			reply(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Session session(HttpExchange exchange) {
		Session session = new Session();
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";\\s*")) {
				if (cookie.startsWith("token=")) {
					synchronized (sessions) {
						String userId = sessions.get(cookie.substring(6));
						if (userId != null) {
							session.token = cookie.substring(6);
							session.userId = userId;
						}
					}
				}
			}
		}
		return session;
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Runs the backend alone: mvn's test class path, then `java backend.BackendServer`. */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend on 127.0.0.1:80 and :443");
	}
}
