/*
 * Writes agent messages at warning level under the "TestinAgent" tag.
 */
package com.testin.agent.e;

import android.util.Log;

/**
 * The agent's log.
 */
public class h {
	public static void a(String msg) {
		Log.w("TestinAgent", msg);
	}
}
