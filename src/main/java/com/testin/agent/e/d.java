/*
 * Returns a fixed timeout string and does not read the context argument.
 */
package com.testin.agent.e;

import android.content.Context;

/**
 * Device settings for uploads.
 */
public class d {
	/**
	 * The upload timeout in ms, as text: the same 30 s as an SDK error's upload.
	 */
	public static String f(Context context) {
		return "30000";
	}
}
