package com.norvemex.greenbook.data;

import java.util.Date;

/**
 * Sales of one day, summed by how they were paid. Filled from query aliases, so the property names
 * must stay the same as the aliases. The sums are boxed and null when there was nothing to sum.
 */
public class SalesSummaryData {

	private Date salesDate;
	private Double cashAmount;
	private Double cardAmount;
	private Double creditAmount;
	private Double salesAmount;

	public Date getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}

	public Double getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(Double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public Double getCardAmount() {
		return cardAmount;
	}

	public void setCardAmount(Double cardAmount) {
		this.cardAmount = cardAmount;
	}

	public Double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(Double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public Double getSalesAmount() {
		return salesAmount;
	}

	public void setSalesAmount(Double salesAmount) {
		this.salesAmount = salesAmount;
	}

}
