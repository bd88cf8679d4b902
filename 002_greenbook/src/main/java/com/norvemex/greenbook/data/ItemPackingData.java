/*
 * Holds packing details on top of what ItemBarcodeData carries: selling price, self-packing flag,
 * shelf life, packing and best-before dates, and packing units, all as plain getter and setter
 * pairs.
 */
package com.norvemex.greenbook.data;

import java.util.List;

/**
 * Packing data for an item barcode.
 * 
 *
 */
public class ItemPackingData extends ItemBarcodeData
{
	private double sellingPrice;
	
	private boolean selfPacking;
	
	/**
	 * Defaults to 0 when never set, and no code here derives bestBeforeDate from it, so the two
	 * agree only if the caller sets both.
	 */
	private int bestBeforeDays;
	
	private String packingDate;
	
	private String bestBeforeDate;
	
	
	
	public int getBestBeforeDays() {
		return bestBeforeDays;
	}

	public void setBestBeforeDays(int bestBeforeDays) {
		this.bestBeforeDays = bestBeforeDays;
	}
	
	/**
	 * Null until set, and the getter returns this same list object rather than a copy.
	 */
	private List<ItemPackingUnitData> packingUnits;

	public double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public List<ItemPackingUnitData> getPackingUnits() {
		return packingUnits;
	}

	public void setPackingUnits(List<ItemPackingUnitData> packingUnits) {
		this.packingUnits = packingUnits;
	}

	public boolean isSelfPacking() {
		return selfPacking;
	}

	public void setSelfPacking(boolean selfPacking) {
		this.selfPacking = selfPacking;
	}

	public String getPackingDate() {
		return packingDate;
	}

	public void setPackingDate(String packingDate) {
		this.packingDate = packingDate;
	}

	public String getBestBeforeDate() {
		return bestBeforeDate;
	}

	public void setBestBeforeDate(String bestBeforeDate) {
		this.bestBeforeDate = bestBeforeDate;
	}
}
