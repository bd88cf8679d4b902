/*
 * Describes a special price for an item, which can be stated in one of three ways: a fixed price,
 * a percentage off the selling price, or a percentage over the purchase price. getPrice takes the
 * first non-zero rule and keeps its result only when it lies strictly between the purchase and
 * selling prices; otherwise it falls back to the selling price. compareTo orders entries by that
 * result.
 */
package com.norvemex.greenbook.data;

import java.util.Date;

public class SpecialPriceData extends GreenBookAbstractData implements Comparable<SpecialPriceData> {
	private String itemCode;
	private String customerCode;
	private double minQuantity; // Minimum amount of the same Item which needs to be bought to get this price
	private double specialSellingPrice;
	private double salesReductionPercentage;
	private double purchaseAdditionPercentage;
	private double sellingPrice;
	private double purchasePrice;
	private Date validTillDate;
	private String activeFlag;
	
	/**
	 * Because it compares getPrice results, two entries with different rules but the same
	 * resulting price compare as equal; for example, a fixed 90 and a 10% reduction on 100.
	 */
	@Override
	public int compareTo(SpecialPriceData o) {
		// Orders by the price used for the bill, lowest first
		double thisprice = getPrice();
		double oprice = o.getPrice();
		if(thisprice > oprice) {
			return 1;
		}
		if(thisprice == oprice) {
			return 0;
		}
		return -1;
	}
	
	public double getPrice() {
		// return the price which we need to consider for bill
		double splPrice = 0;
		
		// Only one rule applies: a non-zero special price wins over both percentages, and the
		// reduction percentage wins over the purchase addition.
		if(this.getSpecialSellingPrice() != 0) {
			splPrice = this.getSpecialSellingPrice();
		} else if(this.getSalesReductionPercentage() != 0) {
			// For example, a selling price of 200 and a reduction of 10 give 200 - 20 = 180.
			splPrice = this.getSellingPrice() - (this.getSellingPrice()*this.getSalesReductionPercentage()/100);
		} else if(this.getPurchaseAdditionPercentage() != 0) {
			// For example, a purchase price of 100 and an addition of 25 give 100 + 25 = 125.
			splPrice = this.getPurchasePrice() + (this.getPurchasePrice()*this.getPurchaseAdditionPercentage()/100);
		}
		
		// The bounds are strict: with purchase 100 and selling 200, 180 is used, but 200, 100 or
		// 250 fall back to 200, and a zero result also gives the selling price.
		if(splPrice != 0 && splPrice < this.getSellingPrice() && splPrice > this.getPurchasePrice()) {
			return splPrice;
		} else {
			return this.getSellingPrice();
		}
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
}
