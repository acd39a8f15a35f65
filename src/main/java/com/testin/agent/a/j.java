/*
 * Sends one HTTP POST with a UTF-8 body and the item kind in a "type" header, then reads the reply
 * as UTF-8 text. Every failure becomes null, including any status other than 200.
 */
package com.testin.agent.a;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts to the server.
 */
public class j {
	/**
	 * Posts content with its type to url and gives back the answer's body, or null when the
	 * request fails.
	 */
	public static String a(String url, String content, String type, int timeout) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The same limit, in milliseconds, applies to connecting and to each read.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("type", type);
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(content.getBytes(StandardCharsets.UTF_8));
			}
			// Any other status counts as failure, even another 2xx.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			return null;
		}
	}
}
