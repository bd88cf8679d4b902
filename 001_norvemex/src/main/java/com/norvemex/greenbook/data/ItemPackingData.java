/*
 * Adds a selling price, a self-packing flag and a list of packing units to the item barcode data,
 * with no checks in its accessors.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class ItemPackingData extends ItemBarcodeData {

	private double sellingPrice;
	/**
	 * A boolean field, so it is false until set, and its getter uses the is prefix.
	 */
	private boolean selfPacking;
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
}
