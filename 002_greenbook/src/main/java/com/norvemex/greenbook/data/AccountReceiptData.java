package com.norvemex.greenbook.data;

import java.util.Date;

/**
 * Money received on an account. The inherited remarks become the transaction detail.
 */
public class AccountReceiptData extends GreenBookAbstractData {

	/**
	 * Id of the account transaction; 0 for a new receipt.
	 */
	private long id;
	private String accountCode;
	private Date txnDate;
	/**
	 * Held as text, one of the PaymentType names.
	 */
	private String paymentType;
	private double amount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

}
