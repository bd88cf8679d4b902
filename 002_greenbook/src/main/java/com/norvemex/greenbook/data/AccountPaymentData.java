package com.norvemex.greenbook.data;

import java.util.Date;
import java.util.List;

/**
 * Money paid from an account, with the cheque when paid by cheque, and the ids of the
 * transactions this payment settles. Non-empty remarks replace the generated narration.
 */
public class AccountPaymentData extends GreenBookAbstractData {

	/**
	 * Id of the account transaction; 0 for a new payment.
	 */
	private long id;
	private String accountCode;
	private Date txnDate;
	/**
	 * Held as text, one of the PaymentType names.
	 */
	private String paymentType;
	private double amount;
	/**
	 * Null unless paid by cheque.
	 */
	private ChequeData cheque;
	/**
	 * Ids of the account transactions settled by this payment; null when none.
	 */
	private List<Long> transactionReferences;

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

	public ChequeData getCheque() {
		return cheque;
	}

	public void setCheque(ChequeData cheque) {
		this.cheque = cheque;
	}

	public List<Long> getTransactionReferences() {
		return transactionReferences;
	}

	public void setTransactionReferences(List<Long> transactionReferences) {
		this.transactionReferences = transactionReferences;
	}

}
