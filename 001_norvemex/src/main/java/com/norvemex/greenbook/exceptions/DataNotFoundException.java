/*
 * Unchecked exception for a lookup that finds nothing; the optional references are appended
 * straight after the message with no separator.
 */
package com.norvemex.greenbook.exceptions;

public class DataNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 2645845999807320061L;

	public static final String BILL_NOT_FOUND = "Bill Not Found.";
	
	public DataNotFoundException(String msg) {
		super(msg);
	}

	public DataNotFoundException(String msg, String ref1, String ref2) {
		super(msg + ref1 + ref2);
	}
}
