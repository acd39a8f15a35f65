/*
 * Registers e's listener field f with provider a.d(), a minimum interval of 60000 ms and distance
 * 0, and passes any exception to d.a.
 */
package com.testin.agent.e;

/**
 * The delayed task that asks e's LocationManager for updates from its best provider, to f.
 */
class g implements Runnable {
	private final e a;

	g(e position) {
		a = position;
	}

	@Override
	public void run() {
		try {
			a.c.requestLocationUpdates(a.d(), 60000, 0, a.f);
		} catch (Exception ex) {
			com.testin.agent.a.d.a(ex);
		}
	}
}
