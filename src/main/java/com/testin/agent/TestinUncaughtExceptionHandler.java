/*
 * Declares one callback that takes nothing, returns nothing and declares no checked exceptions.
 */
package com.testin.agent;

/**
 * Called after a crash has been reported, in place of the earlier default handler.
 */
public interface TestinUncaughtExceptionHandler {
	void testinUncaughtException();
}
