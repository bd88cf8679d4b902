package com.norvemex.greenbook.common;

/**
 * One-letter cheque states, with each meaning in the trailing comments.
 */
public enum ChequeStatus {

	I, //Date Allotted
	P,// Payment
	C, // Cancelled
	B // Bounced
}
