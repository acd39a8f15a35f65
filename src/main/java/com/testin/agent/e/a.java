/*
 * Turns a report into a queued item and appends it to the queue in c. Type code 11 becomes an
 * "exception" item and any other code a "submit" item, both with the JSON text from a(report).
 */
package com.testin.agent.e;

import android.content.Context;

import com.testin.agent.c.n;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the contents of reports and keeps those not sent.
 */
public class a {
	/**
	 * Keeps a report in the local store, to go out with a later one.
	 */
	public static void a(Context context, com.testin.agent.b.a report) {
		n item = new n();
		if (report.c() == 11) {
			item.a("exception");
			item.b(b(report));
		} else {
			item.a("submit");
			item.b(a(report));
		}
		new com.testin.agent.b.c(context).a(item);
	}

	/**
	 * The content of a crash report, with the device's position.
	 */
	public static String a(com.testin.agent.b.a report) {
		// This reads h.b, so the agent must already be installed through h.a. The object e.a
		// returns gives the latitude through a() and the longitude through b().
		e position = e.a(com.testin.agent.a.h.b);
		try {
			return new JSONObject().put("threads", report.b).put("message", report.d)
					.put("label", report.e).put("time", report.f)
					.put("latitude", position.a()).put("longitude", position.b()).toString();
		} catch (JSONException ex) {
			// A NaN or infinite coordinate makes put throw, which gives null content.
			return null;
		}
	}

	/**
	 * The content of a caught exception's report, with the same fields as a crash's.
	 */
	public static String b(com.testin.agent.b.a report) {
		return a(report);
	}
}
