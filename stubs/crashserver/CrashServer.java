/*
 * Stand-in for the crash reports' server, on 127.0.0.1: takes POST /cpi/crash, keeps each body
 * with its type, and answers {"en":0} for a report it can read and {"en":1} for one it can't.
 */
package crashserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashServer {
	/** Each request's type and body. */
	public final List<String[]> received = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public CrashServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cpi/crash", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			String type = exchange.getRequestHeaders().getFirst("type");
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received.add(new String[] { type, body });
			byte[] answer = ("{\"en\":" + (readable(type, body) ? 0 : 1) + "}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	static boolean readable(String type, String body) {
		try {
			if ("sdkcatch".equals(type)) {
				return new JSONObject(body).has("et");
			}
			JSONArray batch = new JSONArray(body);
			for (int index = 0; index < batch.length(); index++) {
				JSONObject item = batch.getJSONObject(index);
				item.getString("type");
				new JSONObject(item.getString("content"));
			}
			return "submore".equals(type) && batch.length() > 0;
		} catch (JSONException ex) {
			return false;
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
