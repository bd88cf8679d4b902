/*
 * Unchecked exception for barcode label printing errors, with one ready message for the packet
 * label limit.
 */
package com.norvemex.greenbook.exceptions;

public class BarcodePrintingException extends RuntimeException {

	private static final long serialVersionUID = -680949964756082808L;

	public static final String EXCEEDS_MAX_LIMIT = "Maximum labels allowed for a packet exceeded ( 297 )";
	
	public BarcodePrintingException(String msg) {
		super(msg);
	}

	/**
	 * Joins the three strings with nothing between them, so any spacing or punctuation must
	 * already be inside the arguments.
	 */
	public BarcodePrintingException(String msg, String ref1, String ref2) {
		super(msg + ref1 + ref2);
	}
}
