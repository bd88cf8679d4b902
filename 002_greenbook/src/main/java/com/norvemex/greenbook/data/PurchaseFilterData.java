package com.norvemex.greenbook.data;

import java.util.Date;

/**
 * Filter criteria for purchase bills: one bill by its id, one by invoice and distributor, or a
 * list by invoice date range.
 */
public class PurchaseFilterData extends FilterData {

	/**
	 * 0 when not given.
	 */
	private long purchaseId;
	private String invoiceNumber;
	private String distributorCode;
	private Date invoiceDate;
	private Date dateFrom;
	private Date dateTo;

	public long getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(long purchaseId) {
		this.purchaseId = purchaseId;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getDistributorCode() {
		return distributorCode;
	}

	public void setDistributorCode(String distributorCode) {
		this.distributorCode = distributorCode;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

}
