/*
 * Unchecked exception carrying only a message, for operations refused at runtime.
 */
package com.me.devicemanagement.framework.utility.exception;

public class InvalidOperationException extends RuntimeException {
	public InvalidOperationException(String message) {
		super(message);
	}
}
