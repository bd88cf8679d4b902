package com.norvemex.greenbook.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Line of a TransferOperation. The stock of an item counts transferInQty minus transferOutQty of
 * its lines; both are primitives, so an unset side is 0, never null.
 */
@Entity
@Table(name = "TRFOPRITM")
public class TransferOperationItem extends GreenBookAbstractEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "TRFITMIDR")
	private long transferItemId;

	@Column(name = "TRFIDR")
	private long transferId;

	@Column(name = "ITMCOD")
	private String itemCode;

	@Column(name = "ITMNAM")
	private String itemName;

	@Column(name = "SLGPRC")
	private double sellingPrice;

	@Column(name = "PURPRC")
	private double purchasePrice;

	@Column(name = "TAXPER")
	private double taxPercentage;

	@Column(name = "TRFINSQTY")
	private double transferInQty;

	@Column(name = "TRFOUTQTY")
	private double transferOutQty;

	public long getTransferItemId() {
		return transferItemId;
	}

	public void setTransferItemId(long transferItemId) {
		this.transferItemId = transferItemId;
	}

	public long getTransferId() {
		return transferId;
	}

	public void setTransferId(long transferId) {
		this.transferId = transferId;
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

	public double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public double getTransferInQty() {
		return transferInQty;
	}

	public void setTransferInQty(double transferInQty) {
		this.transferInQty = transferInQty;
	}

	public double getTransferOutQty() {
		return transferOutQty;
	}

	public void setTransferOutQty(double transferOutQty) {
		this.transferOutQty = transferOutQty;
	}
}
