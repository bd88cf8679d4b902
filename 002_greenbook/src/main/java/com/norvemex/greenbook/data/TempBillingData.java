package com.norvemex.greenbook.data;

import java.util.Date;
import java.util.List;

/**
 * Trace of a bill being made at the counter, kept so that a bill that failed to save can be found
 * again. The inherited userCode and remarks go with it.
 */
public class TempBillingData extends GreenBookAbstractData {

	/**
	 * Id given by the billing client, apart from the generated traceId.
	 */
	private String tempBillingId;
	private long traceId;
	private Date billingTime;
	private double totalAmount;
	/**
	 * Null until the bill is saved.
	 */
	private String billNumber;
	private List<TempBillingDetailsData> tempBillingDetails;

	public String getTempBillingId() {
		return tempBillingId;
	}

	public void setTempBillingId(String tempBillingId) {
		this.tempBillingId = tempBillingId;
	}

	public long getTraceId() {
		return traceId;
	}

	public void setTraceId(long traceId) {
		this.traceId = traceId;
	}

	public Date getBillingTime() {
		return billingTime;
	}

	public void setBillingTime(Date billingTime) {
		this.billingTime = billingTime;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}

	public List<TempBillingDetailsData> getTempBillingDetails() {
		return tempBillingDetails;
	}

	public void setTempBillingDetails(List<TempBillingDetailsData> tempBillingDetails) {
		this.tempBillingDetails = tempBillingDetails;
	}

}
