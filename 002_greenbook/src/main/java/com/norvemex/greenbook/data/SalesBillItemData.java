/*
 * Holds one line of a sales bill: the sale and line ids, item code and name with default variants,
 * barcode, HSN code, quantity, unit, prices, rates, tax and cess figures, and current stock. No
 * getter computes a stored field from another field, so amounts such as netAmount, taxAmount and
 * cessAmount must be filled in by whoever builds the line. The Display getters turn the numbers
 * into fixed-decimal strings for output: two places for money and percentages, and three for
 * quantity. getSalesItemNameTruncated derives a short name from salesItemName each time it is
 * read.
 */
package com.norvemex.greenbook.data;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class SalesBillItemData extends GreenBookAbstractData{
	private int serialNumber;

	private long salesItemId;
	private long salesId;
	private String salesItemCode;
	private String salesItemName;
	private String salesItemNameTruncated;
	private String itemCodeDefault;
	private String itemNameDefault;
	private String barcode;
	private String hsncode; 
	/**
	 * The getter and setter hand over the same Date object as the caller holds, so a change made
	 * to that object outside this class shows up here.
	 */
	private Date salesDate;
	private double mrp;
	/**
	 * A double, so fractional quantities such as 0.25 are allowed; getSalesQtyDisplay and
	 * getSalesQtyRounded give two printed forms of it.
	 */
	private double salesQty;
	private String unit;
	private double purchasePrice;
	private double salesPrice;
	private double salesRate;
	private double sellingPriceDefault;
	private double taxPercentage;
	private double netAmount;
	private double netRate;
	private double currentStock;
	private double taxAmount;
	
	private double cessPercentage;
	private double cessAmount;
	
	public double getCessPercentage() {
		return cessPercentage;
	}

	public void setCessPercentage(double cessPercentage) {
		this.cessPercentage = cessPercentage;
	}

	public double getCessAmount() {
		return cessAmount;
	}

	public void setCessAmount(double cessAmount) {
		this.cessAmount = cessAmount;
	}
	public String getHsncode() {
		return hsncode;
	}

	public void setHsncode(String hsncode) {
		this.hsncode = hsncode;
	}


	public double getSalesRate() {
		return salesRate;
	}

	public void setSalesRate(double salesRate) {
		this.salesRate = salesRate;
	}

	public int getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	
	public long getSalesItemId() {
		return salesItemId;
	}

	public void setSalesItemId(long salesItemId) {
		this.salesItemId = salesItemId;
	}

	public long getSalesId() {
		return salesId;
	}

	public void setSalesId(long salesId) {
		this.salesId = salesId;
	}

	public String getSalesItemCode() {
		return salesItemCode;
	}

	public void setSalesItemCode(String salesItemCode) {
		this.salesItemCode = salesItemCode;
	}

	public String getSalesItemName() {
		return salesItemName;
	}

	public void setSalesItemName(String salesItemName) {
		this.salesItemName = salesItemName;
	}

	public String getItemCodeDefault() {
		return itemCodeDefault;
	}

	public void setItemCodeDefault(String itemCodeDefault) {
		this.itemCodeDefault = itemCodeDefault;
	}

	public String getItemNameDefault() {
		return itemNameDefault;
	}

	public void setItemNameDefault(String itemNameDefault) {
		this.itemNameDefault = itemNameDefault;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public double getMrp() {
		return mrp;
	}

	public void setMrp(double mrp) {
		this.mrp = mrp;
	}

	public double getSalesQty() {
		return salesQty;
	}

	public void setSalesQty(double salesQty) {
		this.salesQty = salesQty;
	}

	public double getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public double getSellingPriceDefault() {
		return sellingPriceDefault;
	}

	public void setSellingPriceDefault(double sellingPriceDefault) {
		this.sellingPriceDefault = sellingPriceDefault;
	}

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public double getCurrentStock() {
		return currentStock;
	}

	public void setCurrentStock(double currentStock) {
		this.currentStock = currentStock;
	}

	public Date getSalesDate() {
		return salesDate;
	}

	public void setSalesDate(Date salesDate) {
		this.salesDate = salesDate;
	}
	
	

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public double getNetRate() {
		return netRate;
	}

	public void setNetRate(double netRate) {
		this.netRate = netRate;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * String.format with no Locale uses the JVM's default format locale, so the decimal separator
	 * can differ between machines; for example, 99.5 prints as "99.50" where the separator is a
	 * dot.
	 */
	public String getMrpDisplay() {
		return String.format("%.2f", this.mrp);
	}

	/**
	 * Three places keep weighed quantities readable, for example 1.5 becomes "1.500" and 0.1234
	 * becomes "0.123".
	 */
	public String getSalesQtyDisplay() {
		return String.format("%.3f", this.salesQty);
	}
	
	/**
	 * %.0f rounds half up rather than cutting off the fraction, so 2.5 gives "3" and 2.4 gives
	 * "2"; the stored salesQty is left unchanged.
	 */
	public String getSalesQtyRounded() {
		return String.format("%.0f", this.salesQty);
	}

	public String getSalesPriceDisplay() {
		return String.format("%.2f", this.salesPrice);
	}
	
	public String getSalesRateDisplay() {
		return String.format("%.2f", this.salesRate);
	}

	public String getNetAmountDisplay() {
		return String.format("%.2f", this.netAmount);
	}
	
	public String getNetRateDisplay() {
		return String.format("%.2f", this.netRate);
	}

	public String getTaxPercentageDisplay() {
		return String.format("%.2f", this.taxPercentage);
	}
	
	public String getTaxAmountDisplay() {
		return String.format("%.2f", this.taxAmount);
	}
	public String getCessPercentageDisplay() {
		return String.format("%.2f", this.cessPercentage);
	}
	
	public String getCessAmountDisplay() {
		return String.format("%.2f", this.cessAmount);
	}
	
	/**
	 * Computed from salesItemName on every call rather than read from a stored field; a
	 * 25-character name comes back as its first 20 characters.
	 */
	public String getSalesItemNameTruncated() {
		// isNotEmpty rejects null before length() is called, so a null name is returned as null
		// and an empty name as "". A name of 20 characters or fewer is returned whole.
		if(StringUtils.isNotEmpty(salesItemName) && salesItemName.length()>20) {
			return salesItemName.substring(0,20);
		}
		
		return salesItemName;
	}

}
