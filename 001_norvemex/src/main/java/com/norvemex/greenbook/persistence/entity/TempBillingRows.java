/*
 * JPA entity for one item row of a saved bill snapshot: item code and name, MRP, rate, quantity
 * and amount. It has a generated row id, a trace id and the snapshot time. Only plain getters and
 * setters are shown, so rows are tied together purely by the traceId and billingTime values that
 * callers put in.
 */
package com.norvemex.greenbook.persistence.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One item row of a traced bill snapshot. All rows of one snapshot share the billingTime of the
 * trace call that wrote them.
 */
@Entity
@Table(name = "TRCBLGDTL")
public class TempBillingRows {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "TRCDTLIDR")
	private long traceDetailsId;

	/**
	 * Plain long with no mapped relation; the table keeps whatever trace id the caller sets.
	 */
	@Column(name = "TRCIDR")
	private long traceId;

	/**
	 * Stored and returned as the same mutable Date object.
	 */
	@Column(name = "BLGTIM")
	private Date billingTime;

	@Column(name = "ITMCOD")
	private String itemCode;

	@Column(name = "ITMNAM")
	private String itemName;

	@Column(name = "MRP")
	private double mrp;

	@Column(name = "RAT")
	private double rate;

	@Column(name = "QTY")
	private double quantity;

	/**
	 * Stored as given; nothing here checks it against rate times quantity, so 3 at 10.0 need not
	 * read 30.0.
	 */
	@Column(name = "AMT")
	private double amount;

	public long getTraceDetailsId() {
		return traceDetailsId;
	}

	public void setTraceDetailsId(long traceDetailsId) {
		this.traceDetailsId = traceDetailsId;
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

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public double getMrp() {
		return mrp;
	}

	public void setMrp(double mrp) {
		this.mrp = mrp;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
