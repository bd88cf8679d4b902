/*
 * Shared string constants: flags, separators, bill statuses, operation flags and narration texts.
 */
package com.norvemex.greenbook.common;

public class Literals {

	public static final String FLAG_YES = "Y";
	public static final String FLAG_NO = "N";
	
	public static final String SPACE = " ";
	public static final String COMMA = ",";
	public static final String BLANK = "";
	
	public static final String ANY = "*";
	
	public static final String BILL_STATUS_ACTIVE = "A";
	public static final String BILL_STATUS_CANCELLED = "C";
	
	public static final String SYSTEM_USER = "SYSTEM";
	
	public static final String OP_FLAG_INSERT = "I";
	public static final String OP_FLAG_UPDATE = "U";
	public static final String OP_FLAG_DELETE = "D";
	
	public static final String BARCODE_SPLITTER = "_";
	
	/**
	 * Has no %s, so unlike the two texts below it is not a String.format template.
	 */
	public static final String NARRATION_SALES = "Sales BillNo.:"; //<<billnumber>>
	/**
	 * Takes three String.format arguments; for example, A, 12 and 34 give "Purchase: A. Invoice:
	 * 12_34".
	 */
	public static final String NARRATION_PURCHASE = "Purchase: %s. Invoice: %s_%s"; // <<truckno_invoicenumber>>
	/**
	 * The payment type goes first and the remarks second.
	 */
	public static final String NARRATION_PAYMENT = "Paid by %s: %s"; // <<payment_type>>: <<user_remarks>>
}
