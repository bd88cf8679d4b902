/*
 * Holds one cheque's number, bank, dates, amount and status as plain fields, with getters and
 * setters that store values unchanged.
 */
package com.norvemex.greenbook.data;

import java.util.Date;

/**
 * Cheque details. The inherited remarks are the cheque's remarks.
 */
public class ChequeData extends GreenBookAbstractData {

	/**
	 * 0 for a cheque not saved yet.
	 */
	private long id;
	private String chequeNumber;
	/**
	 * txnDate and chequeDate are two separate dates, each set on its own; nothing here ties them
	 * together, and the setters keep the caller's Date objects themselves.
	 */
	private Date txnDate;
	private String bank;
	private Date chequeDate;
	private double amount;
	/**
	 * Held as text, one of the ChequeStatus names.
	 */
	private String status;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getChequeNumber() {
		return chequeNumber;
	}

	public void setChequeNumber(String chequeNumber) {
		this.chequeNumber = chequeNumber;
	}

	public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public Date getChequeDate() {
		return chequeDate;
	}

	public void setChequeDate(Date chequeDate) {
		this.chequeDate = chequeDate;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Any text is stored; only the callers keep it to the ChequeStatus names.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
