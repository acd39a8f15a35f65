/*
 * Holds an item's type and content and writes them as JSON under those two keys.
 */
package com.testin.agent.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a report batch: its type and content.
 */
public class n {
	private String type;
	private String content;

	public void a(String type) {
		this.type = type;
	}

	public void b(String content) {
		this.content = content;
	}

	public JSONObject a() {
		JSONObject o = new JSONObject();
		try {
			// A null field is left out, because JSONObject.put removes a key when given null.
			o.put("type", type).put("content", content);
		} catch (JSONException ignored) {
		}
		return o;
	}
}
