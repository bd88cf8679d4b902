/*
 * Transaction kinds as one-letter codes, each with a readable label; for example, S gives "Sales".
 */
package com.norvemex.greenbook.common;

public enum TransactionType {
	P("Purchase"), 
	S("Sales"), 
	V("Payment"), 
	R("Receipt"),
	D("CreditNote");
	
	private final String label;

	private TransactionType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
