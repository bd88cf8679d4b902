// Stand-in for the older shop system's value objects (com.nmdm.soware.vo); only the members this
// project calls.
package com.nmdm.soware.vo;

import java.util.Date;

public class AccountTxnVO {

	private String user;

	private String txnNumber;

	private Date txnDate;

	private String narration;

	private double creditAmt;

	private double debitAmt;

	public void setUser(String user) {
		this.user = user;
	}

	public void setTxnNumber(String txnNumber) {
		this.txnNumber = txnNumber;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public double getCreditAmt() {
		return creditAmt;
	}

	public void setCreditAmt(double creditAmt) {
		this.creditAmt = creditAmt;
	}

	public double getDebitAmt() {
		return debitAmt;
	}

	public void setDebitAmt(double debitAmt) {
		this.debitAmt = debitAmt;
	}
}
