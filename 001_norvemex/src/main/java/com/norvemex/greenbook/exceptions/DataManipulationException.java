/*
 * Unchecked exception raised when selecting, saving or deleting records fails; the constants hold
 * the message texts for each known case, such as a missing filter, an empty HSN code, remaining
 * stock, an unknown save type or an ambiguous account transaction.
 */
package com.norvemex.greenbook.exceptions;

public class DataManipulationException extends RuntimeException {

	private static final long serialVersionUID = 125541384532795709L;

	public static final String FILTER_NOT_FOUND = "Filter data not found for selecting records.";
	public static final String RECORD_NOT_FOUND = "Record not found with the provided filter data.";
	public static final String HSN_EMPTY = "HSN Code cannot be empty";
	public static final String PURCHASE_ITEM_ERROR = "Some problem occured while saving purchase item.";
	public static final String STOCK_EXISTS = "Stock exist for the item. Item can be deleted if the stock is zero.";
	public static final String OPERATION_FLAG_UNKNOWN = "Save type : Adding or Updation, Not specified";	
	public static final String EXISTS_ITEMCODE_BARCODE = "Barcode exists as item code for some item (vice-versa)";
	public static final String AMBIGUOUS_ACCOUNT_TXN = "Account transaction either does not exist, or is more than one";
	
	public DataManipulationException(String msg) {
		super(msg);
	}

	/**
	 * Concatenates msg, ref1 and ref2 exactly as given, so callers put any spacing into the
	 * references themselves.
	 */
	public DataManipulationException(String msg, String ref1, String ref2) {
		super(msg + ref1 + ref2);
	}
}
