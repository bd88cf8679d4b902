/*
 * Describes a special price for an item, optionally tied to a customer, a minimum quantity and a
 * validity date, and resolves it to one effective price. getPrice takes a candidate from the first
 * non-zero of three rules: a fixed special price, a percentage off the selling price, or a
 * percentage added to the purchase price. It keeps that candidate only if it lies strictly between
 * purchasePrice and sellingPrice, and otherwise returns sellingPrice. compareTo orders entries by
 * this resolved price, so an ascending sort puts the lowest effective price first.
 */
package com.norvemex.greenbook.data;

import java.util.Date;

public class SpecialPriceData extends GreenBookAbstractData implements Comparable<SpecialPriceData> {

	private long id;
	private String itemCode;
	private String itemName;
	private String customerCode;
	private String customerName;
	/**
	 * getPrice does not consult minQuantity, validTillDate or activeFlag; they are only stored and
	 * returned.
	 */
	private double minQuantity;
	private double specialSellingPrice;
	private double salesReductionPercentage;
	private double purchaseAdditionPercentage;
	private double sellingPrice;
	private double purchasePrice;
	private Date validTillDate;
	private String activeFlag;

	/**
	 * Ascending by effective price; equal prices compare as 0.
	 */
	@Override
	public int compareTo(SpecialPriceData o) {

		// getPrice is recomputed on every comparison, so changing a price field after sorting can
		// leave a sorted list out of order.
		double thisprice = getPrice();
		double oprice = o.getPrice();
		
		return Double.compare(thisprice, oprice);
	}

	
	/**
	 * Example with sellingPrice 200 and purchasePrice 150: a 10% reduction gives 200 - 20 = 180,
	 * which is inside the bounds and is returned; a 30% reduction gives 140, which is below 150,
	 * so 200 is returned; a 10% addition gives 150 + 15 = 165, which is returned.
	 */
	public double getPrice() {
		double splPrice = 0.0;

		// Precedence is by order: a non-zero specialSellingPrice wins even if a percentage is also
		// set, and each later rule is used only when every earlier field is exactly 0.
		if (getSpecialSellingPrice() != 0) {
			splPrice = getSpecialSellingPrice();
		} else if (getSalesReductionPercentage() != 0) {
			splPrice = getSellingPrice() - (getSellingPrice() * getSalesReductionPercentage() / 100);
		} else if (getPurchaseAdditionPercentage() != 0) {
			splPrice = getPurchasePrice() + (getPurchasePrice() * getPurchaseAdditionPercentage() / 100);
		}

		// A candidate of 0 means no rule applied. Both bounds are strict, so a candidate equal to
		// sellingPrice or purchasePrice is also rejected.
		if (splPrice != 0 && (splPrice < getSellingPrice() && splPrice > getPurchasePrice())) {
			return splPrice;
		}

		// Used when no rule produced a candidate or the candidate was out of bounds, so the result
		// never exceeds sellingPrice.
		return getSellingPrice();

	}

	
	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public double getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(double minQuantity) {
		this.minQuantity = minQuantity;
	}

	public double getSpecialSellingPrice() {
		return specialSellingPrice;
	}

	public void setSpecialSellingPrice(double specialSellingPrice) {
		this.specialSellingPrice = specialSellingPrice;
	}

	public double getSalesReductionPercentage() {
		return salesReductionPercentage;
	}

	public void setSalesReductionPercentage(double salesReductionPercentage) {
		this.salesReductionPercentage = salesReductionPercentage;
	}

	public double getPurchaseAdditionPercentage() {
		return purchaseAdditionPercentage;
	}

	public void setPurchaseAdditionPercentage(double purchaseAdditionPercentage) {
		this.purchaseAdditionPercentage = purchaseAdditionPercentage;
	}

	public Date getValidTillDate() {
		return validTillDate;
	}

	public void setValidTillDate(Date validTillDate) {
		this.validTillDate = validTillDate;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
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

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	
}
