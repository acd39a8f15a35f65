/*
 * Keeps one settings object and the app context in statics, and each call to a replaces both.
 */
package com.testin.agent.a;

import android.content.Context;

/**
 * The agent's settings and the app's Context, kept when the app installs the agent.
 */
public class h {
	public static h a;
	public static Context b;
	/** The crash server's address. */
	public String c;
	boolean reportOnlyWifi;

	public boolean isReportOnlyWifi() {
		return reportOnlyWifi;
	}

	/**
	 * Installs the agent: keeps the context and settings, and makes d the default handler.
	 */
	public static void a(Context context, String server, boolean reportOnlyWifi) {
		// These are set before the handler is built because e.c.a reads h.a.c and e.i.h reads h.b,
		// and both throw NullPointerException until this has run.
		b = context;
		a = new h();
		a.c = server;
		a.reportOnlyWifi = reportOnlyWifi;
		Thread.setDefaultUncaughtExceptionHandler(d.a(context));
	}
}
