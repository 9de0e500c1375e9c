/*
 * Base of the stand-in servers in stubs/: a plain HTTP server on 127.0.0.1 at a free port that
 * answers form posts (and gets) with JSON.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Answers HTTP requests with JSON on 127.0.0.1. start() must be called before url() or stop(),
 * because it creates the server. Port 0 lets the system pick a free port, and url() reads back the
 * port that was bound. Each request's query and body form fields are merged and passed, with the
 * action taken from the path, to the subclass's answer(). Whatever that returns is sent as a 200
 * reply, and an exception gives a bare 500.
 */
public abstract class StubServer {
	private HttpServer mServer;

	/** Answers one request: the path's last part names the action. */
	protected abstract JSONObject answer(String action, Map<String, String> form) throws Exception;

	public StubServer start() throws Exception {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
		return this;
	}

	public void stop() {
		mServer.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange exchange) {
		try {
			Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
			// Body fields go in after the query's, so a key sent in both takes the body's value.
			form.putAll(parse(read(exchange.getRequestBody())));
			String path = exchange.getRequestURI().getPath();
			// Only the last path segment counts: "/a/pl.do" gives "pl.do", and "/" gives an empty
			// action.
			byte[] body = answer(path.substring(path.lastIndexOf('/') + 1), form).toString()
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			// The length is the UTF-8 byte count, not the character count, so non-ASCII text is
			// not cut short.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			try {
				// A length of -1 sends no body. This can fail if headers already went out, so that
				// error is dropped.
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static Map<String, String> parse(String query) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return form;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			// A pair without '=' gets an empty value: "a&b=1" gives a="" and b="1". A repeated key
			// keeps its last value.
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return form;
	}

	/**
	 * An error answer still goes out as HTTP 200, with code 1 in the JSON.
	 */
	protected static JSONObject error(String msg) throws Exception {
		return new JSONObject().put("code", 1).put("msg", msg);
	}
}
