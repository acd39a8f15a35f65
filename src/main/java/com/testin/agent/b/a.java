/*
 * Holds one report's type code, thread count, message and label, with its creation time in f.
 */
package com.testin.agent.b;

/**
 * A report: a crash (type code 10) or a caught exception (11).
 */
public class a {
	private final int a;
	public final int b;
	public final String d;
	public final String e;
	public final long f = System.currentTimeMillis();

	public a(int type, int threadCount, String eMessage, String eLabel) {
		a = type;
		b = threadCount;
		d = eMessage;
		e = eLabel;
	}

	public int c() {
		return a;
	}
}
