/*
 * Wraps any exception as unchecked, keeping only its message and not the exception itself as
 * cause.
 */
package com.norvemex.greenbook.exceptions;

public class UnhandledException extends RuntimeException {

	private static final long serialVersionUID = -7975656519303557793L;

	public UnhandledException(Exception e) {
		super(e.getMessage());
	}
}
