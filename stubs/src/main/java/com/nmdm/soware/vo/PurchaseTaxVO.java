// Stand-in for the older shop system's value objects (com.nmdm.soware.vo); only the members this
// project calls.
package com.nmdm.soware.vo;

import java.util.Date;

public class PurchaseTaxVO {

	private int purchaseNum;

	private Date date;

	private String supplierCode;

	private String invoiceNum;

	private String invoiceDateString;

	private double taxPerc;

	private double netValue;

	private double taxAmount;

	private double total;

	public void setPurchaseNum(int purchaseNum) {
		this.purchaseNum = purchaseNum;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}

	public void setInvoiceDateString(String invoiceDateString) {
		this.invoiceDateString = invoiceDateString;
	}

	public void setTaxPerc(double taxPerc) {
		this.taxPerc = taxPerc;
	}

	public void setNetValue(double netValue) {
		this.netValue = netValue;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public void setTotal(double total) {
		this.total = total;
	}
}
