/*
 * Carries one line of a sales bill: the item code and name as sold and as its defaults, a barcode,
 * the quantity, several prices, the tax and net amounts, and the current stock. salesId links the
 * line to its bill's id. The display getters format money to two decimals and the quantity to
 * three.
 */
package com.norvemex.greenbook.data;

import java.util.Date;

public class SalesBillItemData extends GreenBookAbstractData {

	private long salesItemId;
	private long salesId;
	/**
	 * The code and name as sold sit beside itemCodeDefault and itemNameDefault. The class keeps
	 * both pairs and derives neither from the other.
	 */
	private String salesItemCode;
	private String salesItemName;
	private String itemCodeDefault;
	private String itemNameDefault;
	private String barcode;
	private Date salesDate;

	/**
	 * All amounts are doubles that read 0.0 until set, so an unset price cannot be told apart from
	 * a zero price.
	 */
	private double mrp;
	private double salesQty;
	private double purchasePrice;
	private double salesPrice;
	private double sellingPriceDefault;
	private double taxPercentage;
	/**
	 * netAmount and taxAmount are kept as set; nothing here computes them from quantity, price or
	 * taxPercentage.
	 */
	private double netAmount;
	/**
	 * The stock is a double, like salesQty, so fractional amounts fit.
	 */
	private double currentStock;
	private double taxAmount;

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

	/**
	 * Formats to two decimals in the default locale; for example, 49.999 becomes 50.00.
	 */
	public String getMrpDisplay() {
		return String.format("%.2f", this.mrp);
	}

	/**
	 * Three decimals show fractional quantities; for example, 1.5 shows as 1.500 and 2 as 2.000.
	 */
	public String getSalesQtyDisplay() {
		return String.format("%.3f", this.salesQty);
	}

	public String getSalesPriceDisplay() {
		return String.format("%.2f", this.salesPrice);
	}

	public String getNetAmountDisplay() {
		return String.format("%.2f", this.netAmount);
	}
}
