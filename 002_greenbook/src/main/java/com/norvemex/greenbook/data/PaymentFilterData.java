/*
 * Extends FilterData with a payment-attached flag and a transaction type, both strings whose
 * allowed values are not checked here.
 */
package com.norvemex.greenbook.data;

public class PaymentFilterData extends FilterData {

	private String paymentAttachedFlag;
	
	/**
	 * Type of the transaction
	 */
	private String txnType;
	
	public String getPaymentAttachedFlag() {
		return paymentAttachedFlag;
	}

	public void setPaymentAttachedFlag(String paymentAttachedFlag) {
		this.paymentAttachedFlag = paymentAttachedFlag;
	}

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}
}
