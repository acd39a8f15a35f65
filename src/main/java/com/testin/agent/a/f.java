/*
 * Differs from e only in the type code it hands to e's constructor.
 */
package com.testin.agent.a;

/**
 * Builds the report of a caught exception (type code 11) and runs d's report method on its own
 * thread.
 */
class f extends e {
	f(d handler, int threadCount, String eMessage, String eLabel) {
		super(handler, 11, threadCount, eMessage, eLabel);
	}
}
