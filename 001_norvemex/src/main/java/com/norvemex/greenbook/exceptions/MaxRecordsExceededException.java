/*
 * Unchecked exception whose fixed message asks the user to narrow the date range of a listing.
 */
package com.norvemex.greenbook.exceptions;

public class MaxRecordsExceededException extends RuntimeException {

	public MaxRecordsExceededException() {
		super("Listing exceeded maximum record size. Please narrow down the date range.");
	}
}
