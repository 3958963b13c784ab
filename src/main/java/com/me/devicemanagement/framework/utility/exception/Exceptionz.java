/*
 * Runs a task and reports whether it threw an Exception; Errors still propagate and any result is
 * discarded.
 */
package com.me.devicemanagement.framework.utility.exception;

import com.me.devicemanagement.framework.utility.function.RunAndThrow;

public class Exceptionz {
	
	public static boolean hasException(RunAndThrow<?> run) {
		try {
			run.run();
			return false;
		}
		catch (Exception ignored) { return true; }
	}
	
}
