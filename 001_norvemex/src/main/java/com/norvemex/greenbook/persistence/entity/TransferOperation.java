/*
 * Maps one transfer for an account, stored in TRFOPR with the user, the time, the amounts moved in
 * and out, the account code and name, and remarks. Its line items are the TransferOperationItem
 * rows whose transferId matches this id, loaded on demand in transferItemId order. The class holds
 * no logic, so no totals are worked out from the items here.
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
import javax.persistence.OrderBy;
import javax.persistence.Table;

@Entity
@Table(name = "TRFOPR")
public class TransferOperation extends GreenBookAbstractEntity {

	/**
	 * Generated numeric key; TransferOperationItem rows refer to it through their transferId
	 * property.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "TRFIDR")
	private long id;

	@Column(name = "USRCOD")
	private String userCode;

	@Column(name = "TRFTIM")
	private Date transferTime;

	/**
	 * The in and out amounts sit in separate columns, and neither setter checks the sign or
	 * relates one amount to the other.
	 */
	@Column(name = "TRFINSAMT")
	private double tranferInAmount;

	@Column(name = "TRFOUTAMT")
	private double tranferOutAmount;

	@Column(name = "ACTCOD")
	private String accountCode;

	@Column(name = "ACTNAM")
	private String accountName;

	@Column(name = "RMK")
	private String remarks;

	/**
	 * mappedBy makes TransferOperationItem the owning side, so changing this set alone does not
	 * change which items belong to the transfer. OrderBy sorts the loaded items by transferItemId
	 * in ascending order.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transferId")
	@OrderBy("transferItemId")
	private Set<TransferOperationItem> transferItems;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Date getTransferTime() {
		return transferTime;
	}

	public void setTransferTime(Date transferTime) {
		this.transferTime = transferTime;
	}

	public double getTranferInAmount() {
		return tranferInAmount;
	}

	public void setTranferInAmount(double tranferInAmount) {
		this.tranferInAmount = tranferInAmount;
	}

	public double getTranferOutAmount() {
		return tranferOutAmount;
	}

	public void setTranferOutAmount(double tranferOutAmount) {
		this.tranferOutAmount = tranferOutAmount;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Set<TransferOperationItem> getTransferItems() {
		return transferItems;
	}

	public void setTransferItems(Set<TransferOperationItem> transferItems) {
		this.transferItems = transferItems;
	}

}
