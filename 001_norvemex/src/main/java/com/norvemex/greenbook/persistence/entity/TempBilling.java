/*
 * Maps a temporary billing record from table TRCBLG, holding who billed, when, the total, remarks
 * and the bill number. The rows of the bill come from TempBillingRows entries linked by traceId.
 * Unlike SalesBillItem, SpecialPrice and TransferOperation, it does not extend
 * GreenBookAbstractEntity.
 */
package com.norvemex.greenbook.persistence.entity;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "TRCBLG")
public class TempBilling {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "TRCIDR")
	private long traceId;

	@Column(name = "USRCOD")
	private String userCode;

	/**
	 * A separate string identifier kept alongside the generated numeric traceId key; nothing here
	 * ties the two together.
	 */
	@Column(name = "TMPBLGIDR")
	private String tempBillingId;

	@Column(name = "BLGTIM")
	private Date billingTime;

	@Column(name = "TOTAMT")
	private double totalAmount;

	@Column(name = "RMK")
	private String remarks;

	@Column(name = "BILNUM")
	private String billNumber;

	/**
	 * This is the inverse side of the relation. TempBillingRows owns it through its traceId
	 * property, so adding rows to this set does not write their link. Being LAZY, the set loads on
	 * first access, which needs the Hibernate session to still be open.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "traceId")
	private Set<TempBillingRows> billingRows;

	public long getTraceId() {
		return traceId;
	}

	public void setTraceId(long traceId) {
		this.traceId = traceId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getTempBillingId() {
		return tempBillingId;
	}

	public void setTempBillingId(String tempBillingId) {
		this.tempBillingId = tempBillingId;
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

	public Set<TempBillingRows> getBillingRows() {
		return billingRows;
	}

	public void setBillingRows(Set<TempBillingRows> billingRows) {
		this.billingRows = billingRows;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}

}
