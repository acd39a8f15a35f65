/*
 * Wraps one report in a thread. The constructor builds the report, so its time is stamped then and
 * not at start(), and run() passes it to the handler's a method.
 */
package com.testin.agent.a;

/**
 * Builds a crash report (type code 10) and runs d's report method on its own thread.
 */
class e extends Thread {
	private final d a;
	private final com.testin.agent.b.a b;

	e(d handler, int threadCount, String eMessage, String eLabel) {
		this(handler, 10, threadCount, eMessage, eLabel);
	}

	e(d handler, int type, int threadCount, String eMessage, String eLabel) {
		a = handler;
		b = new com.testin.agent.b.a(type, threadCount, eMessage, eLabel);
	}

	@Override
	public void run() {
		a.a(b);
	}
}
