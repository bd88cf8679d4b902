/*
 * Holds one row of a tax breakdown: a tax percentage, a sales rate, the central and state portions
 * of the tax, and a total. Each amount is set from outside; totalTaxAmount is not derived from
 * centralTaxAmount plus stateTaxAmount in this class.
 */
package com.norvemex.greenbook.data;

public class SalesBillTaxDetailData extends GreenBookAbstractData {

	private double taxPercentage;

	private double salesRate;

	private double centralTaxAmount;

	private double stateTaxAmount;
	
	private double totalTaxAmount;

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public double getSalesRate() {
		return salesRate;
	}

	public void setSalesRate(double salesRate) {
		this.salesRate = salesRate;
	}

	public double getCentralTaxAmount() {
		return centralTaxAmount;
	}

	public void setCentralTaxAmount(double centralTaxAmount) {
		this.centralTaxAmount = centralTaxAmount;
	}

	public double getStateTaxAmount() {
		return stateTaxAmount;
	}

	public void setStateTaxAmount(double stateTaxAmount) {
		this.stateTaxAmount = stateTaxAmount;
	}

	public double getTotalTaxAmount() {
		return totalTaxAmount;
	}

	public void setTotalTaxAmount(double totalTaxAmount) {
		this.totalTaxAmount = totalTaxAmount;
	}
	
	/**
	 * Formats to two decimals for printing, for example 36.0 becomes "36.00", and leaves the
	 * stored double unchanged.
	 */
	public String getTotalTaxAmountDisplay() {
		return String.format("%.2f", this.totalTaxAmount);
	}
	
	public String getTaxPercentageDisplay() {
		return String.format("%.2f", this.taxPercentage);
	}
	
	

}
