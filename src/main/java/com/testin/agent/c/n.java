package com.testin.agent.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a report batch: its type and content.
 */
public class n {
	private String a_2;
	private String b_2;

	public void a(String type) {
		a_2 = type;
	}

	public void b(String content) {
		b_2 = content;
	}

	public JSONObject a() {
		JSONObject o = new JSONObject();
		try {
			o.put("type", a_2).put("content", b_2);
		} catch (JSONException ignored) {
		}
		return o;
	}
}
