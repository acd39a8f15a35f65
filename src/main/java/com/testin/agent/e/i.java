/*
 * Stateless helpers: a Wi-Fi check on the context in h.b, the current or elapsed time in ms, a
 * throwable's stack trace as text, and a permission check for the caller or this app.
 */
package com.testin.agent.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Time, traces, Wi-Fi and permissions.
 */
public class i {
	public static boolean h() {
		NetworkInfo info = ((ConnectivityManager) com.testin.agent.a.h.b
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// This gives false when there is no active network, and also when the active network is
		// mobile or any type other than Wi-Fi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * The time now in ms, or the time since start when it is given.
	 */
	public static long a(Long start) {
		long now = System.currentTimeMillis();
		// Example: a(1000L) at 5000 ms returns 4000.
		return start == null ? now : now - start;
	}

	public static String a(Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}

	public static boolean a(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
