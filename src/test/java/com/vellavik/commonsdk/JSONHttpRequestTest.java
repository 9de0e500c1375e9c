/*
 * Exercises JSONHttpRequest against a local HttpServer on a free port. Each listener callback is
 * recorded as a string, and the whole sequence is compared at the end. The first test covers GET
 * and POST, a JSON array answer, an HTTP error, an unparsable body, cancel and a request made
 * after close. The second covers an instance built with 2 and requests issued from inside
 * callbacks. It also checks whether requests follow the JVM's http.proxyHost setting, depending on
 * the Wi-Fi state. Each test closes the request object from the callback that completes its
 * expected count.
 */
package com.vellavik.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.drasavan.android.t1.Launcher;
import com.sun.net.httpserver.HttpServer;
import com.vellavik.commonsdk.utils.JSONHttpRequest;
import com.vellavik.commonsdk.utils.JSONHttpRequestListener;
import com.vellavik.commonsdk.utils.JSONHttpRequestStub;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONHttpRequestTest {
	@Test
	public void getPostObjectArrayErrorsCancelAndClose() throws Exception {
		Launcher launcher = new Launcher();
		// Port 0 lets the system pick a free port, read back below through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// /array answers a JSON array, /bad a truncated object, and every other path an object
			// echoing the method and the request body.
			byte[] answer = (path.equals("/array") ? "[1,2]" : path.equals("/bad") ? "{"
					: "{\"method\":\"" + exchange.getRequestMethod() + "\",\"body\":\"" + body + "\"}").getBytes();
			// /missing keeps the echo body but answers with status 404.
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		JSONHttpRequest http = new JSONHttpRequest(launcher.launch(null));
		// Closed once all six are in, as the app closes each of its requests once answered.
		final List<String> events = new ArrayList<String>() {
			public boolean add(String event) {
				super.add(event);
				if (size() == 6) {
					http.close();
				}
				return true;
			}
		};
		JSONHttpRequestListener listener = new JSONHttpRequestListener() {
			public void OnJSONRequestDone(JSONHttpRequestStub stub) {
				events.add(stub.mUserData + " " + stub.mJSONObject + " " + stub.mJSONArray);
			}

			public void OnJSONRequestCancel(JSONHttpRequestStub stub) {
				events.add(stub.mUserData + " cancel");
			}

			public void OnJSONRequestError(JSONHttpRequestStub stub, int code) {
				events.add(stub.mUserData + " error " + code);
			}
		};
		// A form with a non-ASCII value checks that the POST body is URL-encoded as UTF-8.
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "中"));
		// A null form sends GET and a form sends POST, as the echoed methods below show.
		http.request(url + "get", null, listener, "get");
		http.request(url + "missing", null, listener, "missing");
		http.request(url + "post", form, listener, "post");
		http.request(url + "array", null, listener, "array");
		http.request(url + "bad", null, listener, "bad");
		// Cancelled right after it is issued, so its cancel callback comes before any answer.
		http.cancel(http.request(url + "get", null, listener, "cancelled"));
		launcher.settle();
		// Issued after the sixth event closed http, so it must produce no event.
		http.request(url + "get", null, listener, "after close");
		launcher.settle();
		// A 404 reaches OnJSONRequestError with code 0 and unparsable JSON with -1; an array
		// answer leaves mJSONObject null and fills mJSONArray.
		assertEquals(Arrays.asList("cancelled cancel", "get {\"method\":\"GET\",\"body\":\"\"} null", "missing error 0",
				"post {\"method\":\"POST\",\"body\":\"a=%E4%B8%AD\"} null", "array null [1,2]", "bad error -1"), events);
		server.stop(0);
		launcher.stop();
	}

	@Test
	public void poolServesRequestsAtOnceAndProxyFollowsTheNetwork() throws Exception {
		Launcher launcher = new Launcher();
		// Answers after a pause, telling whether the request came through a proxy (itself).
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				// Waits 300 ms before answering.
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			// A request sent through a proxy carries the absolute URL in its request line, so
			// isAbsolute() is true only then; a direct request carries just the path.
			byte[] answer = ("{\"proxy\":" + exchange.getRequestURI().isAbsolute() + "}").getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		final String port = String.valueOf(server.getAddress().getPort());
		final String url = "http://127.0.0.1:" + port + "/";
		Context context = launcher.launch(null);
		// Kept so the listener can change its network id partway through the chain.
		final WifiInfo wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		final JSONHttpRequest http = new JSONHttpRequest(context, 2);
		final List<String> events = new ArrayList<String>();
		JSONHttpRequestListener listener = new JSONHttpRequestListener() {
			public void OnJSONRequestDone(JSONHttpRequestStub stub) {
				next(stub.mUserData + " " + stub.mJSONObject);
			}

			public void OnJSONRequestCancel(JSONHttpRequestStub stub) {
			}

			public void OnJSONRequestError(JSONHttpRequestStub stub, int code) {
				next(stub.mUserData + " error " + code);
			}

			// Each answer drives the next step, so the later requests run one after another from
			// inside callbacks.
			void next(String event) {
				events.add(event);
				if (events.size() == 2) {
					// Mobile data behind a proxy, Wi-Fi on but not connected; then on Wi-Fi.
					System.setProperty("http.proxyHost", "127.0.0.1");
					System.setProperty("http.proxyPort", port);
					// With the proxy set and Wi-Fi not connected, this request is expected to go
					// through the proxy, which is this same server.
					http.request(url, null, this, "mobile");
				} else if (events.size() == 3) {
					// A network id of 1 marks the Wi-Fi as connected, after which the request is
					// expected to go direct despite the proxy properties.
					shadowOf(wifi).setNetworkId(1);
					http.request(url, null, this, "wifi");
				} else if (events.size() == 4) {
					// Closing after the fourth event ends the chain.
					http.close();
				}
			}
		};
		http.request(url, null, listener, "pool");
		http.request(url, null, listener, "pool");
		launcher.settle();
		// The proxy properties are JVM-wide, so they are cleared before any later test runs.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// The two pool answers come first, then the mobile and Wi-Fi ones in chain order.
		assertEquals(Arrays.asList("pool {\"proxy\":false}", "pool {\"proxy\":false}", "mobile {\"proxy\":true}",
				"wifi {\"proxy\":false}"), events);
		server.stop(0);
		launcher.stop();
	}
}
