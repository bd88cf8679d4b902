/*
 * JPA entity for one item row, holding its codes, prices, tax rates, stock count and flags, plus a
 * lazy read-only link to the distributor account. Values are set only through plain setters here.
 * convert copies every column into a new ItemMasterData, turning the barcode flag string into a
 * boolean and leaving the distributor link unread. PurchaseBillItem loads this row by item code to
 * add to stockQuantity and to overwrite the rate fields.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.data.ItemMasterData;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Item row of ITMMST keyed by the upper-cased item code. stockQuantity is kept up to date by the
 * sales, purchases and stock corrections.
 */
@Entity
@Table(name = "ITMMST")
public class ItemMaster extends GreenBookAbstractEntity {

	/**
	 * Assigned key with no generator, so the code must be set before the row is saved.
	 */
	@Id
	@Column(name = "ITMCOD")
	private String itemCode;

	@Column(name = "ITMNAM")
	private String itemName;

	@Column(name = "BARCOD")
	private String barcode;

	/**
	 * Stored as text; convert counts only the exact string "Y" as barcoded, so null, "y" or "N"
	 * all give false.
	 */
	@Column(name = "BARCODFLG")
	private String barcodeFlag;

	@Column(name = "HSNCOD")
	private String hsncode;

	/**
	 * PurchaseBillItem overwrites this, with purchasePrice, sellingPrice, sellingPricePercentage,
	 * wholesalePrice and taxPercentage, when a purchase updates rates; ownersPrice and
	 * cessPercentage are not touched there.
	 */
	@Column(name = "MRP")
	private double mrp;

	@Column(name = "PURPRC")
	private double purchasePrice;

	@Column(name = "SLGPRC")
	private double sellingPrice;

	@Column(name = "SLGPRCPER")
	private double sellingPricePercentage;

	@Column(name = "OWNPRC")
	private double ownersPrice;

	@Column(name = "WHLPRC")
	private double wholesalePrice;

	@Column(name = "TAXPER")
	private double taxPercentage;

	@Column(name = "CESPER")
	private double cessPercentage;

	/**
	 * Double with no bound here. A purchase line adds its signed quantity to it, for example 20 on
	 * insert and -5 when the line drops from 20 to 15.
	 */
	@Column(name = "STKQTY")
	private double stockQuantity;

	@Column(name = "UNT")
	private String unit;

	/**
	 * Writable copy of DSRCOD; the distributor field maps the same column read-only, so only this
	 * field changes what is stored.
	 */
	@Column(name = "DSRCOD")
	private String distributorCode;

	@Column(name = "RMK")
	private String remarks;

	@Column(name = "ACTFLG")
	private String activeFlag;

	/**
	 * Read-only join on DSRCOD, used to filter items by the distributor's name. A code with no
	 * account row leaves it null.
	 */
	@ManyToOne(fetch = FetchType.LAZY, optional = true)
	@JoinColumn(name = "DSRCOD", referencedColumnName = "ACTCOD", insertable = false, updatable = false)
	@NotFound(action = NotFoundAction.IGNORE)
	private AccountMaster distributor;

	/**
	 * Copies columns only; the lazy distributor is not touched, so converting does not load the
	 * account row.
	 */
	public ItemMasterData convert() {
		ItemMasterData data = new ItemMasterData();
		data.setItemCode(itemCode);
		data.setItemName(itemName);
		data.setBarcode(barcode);
		data.setBarcoded("Y".equals(barcodeFlag));
		data.setHsncode(hsncode);
		data.setMrp(mrp);
		data.setPurchasePrice(purchasePrice);
		data.setSellingPrice(sellingPrice);
		data.setSellingPricePercentage(sellingPricePercentage);
		data.setOwnersPrice(ownersPrice);
		data.setWholesalePrice(wholesalePrice);
		data.setTaxPercentage(taxPercentage);
		data.setCessPercentage(cessPercentage);
		data.setStockQuantity(stockQuantity);
		data.setUnit(unit);
		data.setDistributorCode(distributorCode);
		data.setRemarks(remarks);
		data.setActiveFlag(activeFlag);
		// recordSource is inherited from GreenBookAbstractEntity.
		data.setRecordSource(recordSource);
		return data;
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

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getBarcodeFlag() {
		return barcodeFlag;
	}

	public void setBarcodeFlag(String barcodeFlag) {
		this.barcodeFlag = barcodeFlag;
	}

	public String getHsncode() {
		return hsncode;
	}

	public void setHsncode(String hsncode) {
		this.hsncode = hsncode;
	}

	public double getMrp() {
		return mrp;
	}

	public void setMrp(double mrp) {
		this.mrp = mrp;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public double getSellingPricePercentage() {
		return sellingPricePercentage;
	}

	public void setSellingPricePercentage(double sellingPricePercentage) {
		this.sellingPricePercentage = sellingPricePercentage;
	}

	public double getOwnersPrice() {
		return ownersPrice;
	}

	public void setOwnersPrice(double ownersPrice) {
		this.ownersPrice = ownersPrice;
	}

	public double getWholesalePrice() {
		return wholesalePrice;
	}

	public void setWholesalePrice(double wholesalePrice) {
		this.wholesalePrice = wholesalePrice;
	}

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public double getCessPercentage() {
		return cessPercentage;
	}

	public void setCessPercentage(double cessPercentage) {
		this.cessPercentage = cessPercentage;
	}

	public double getStockQuantity() {
		return stockQuantity;
	}

	/**
	 * Callers adjust stock by reading, adding and writing back; the setter itself only stores the
	 * value.
	 */
	public void setStockQuantity(double stockQuantity) {
		this.stockQuantity = stockQuantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDistributorCode() {
		return distributorCode;
	}

	public void setDistributorCode(String distributorCode) {
		this.distributorCode = distributorCode;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public AccountMaster getDistributor() {
		return distributor;
	}

	/**
	 * Setting the relation does not change distributorCode, and the join column is never written
	 * from it.
	 */
	public void setDistributor(AccountMaster distributor) {
		this.distributor = distributor;
	}
}
