/*
 * Tells whether the active network is connected, giving false when there is none, and builds a
 * server URL by appending a path to h.a.c.
 */
package com.testin.agent.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network and the server's address.
 */
public class c {
	public static boolean a(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String a(String path) {
		return com.testin.agent.a.h.a.c + path;
	}
}
