/*
 * Groups a tax percentage, a supplier code and packing units with a list of item codes and a list
 * of item records, so that one object carries values for several items. It only holds values and
 * inherits shared fields from GreenBookAbstractData.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class BulkItemModifyData extends GreenBookAbstractData {

	/**
	 * This is a primitive, so an unset value reads as 0.0 rather than as absent; the lists stay
	 * null until set.
	 */
	private double taxPercentage;
	private String supplierCode;
	/**
	 * Uses the same element type as the packingUnits list in ItemPackingData.
	 */
	private List<ItemPackingUnitData> packingUnits;
	private List<String> itemCodesToModify;
	private List<ItemMasterData> items;

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public List<String> getItemCodesToModify() {
		return itemCodesToModify;
	}

	public void setItemCodesToModify(List<String> itemCodesToModify) {
		this.itemCodesToModify = itemCodesToModify;
	}

	public List<ItemPackingUnitData> getPackingUnits() {
		return packingUnits;
	}

	public void setPackingUnits(List<ItemPackingUnitData> packingUnits) {
		this.packingUnits = packingUnits;
	}

	public List<ItemMasterData> getItems() {
		return items;
	}

	public void setItems(List<ItemMasterData> items) {
		this.items = items;
	}
	
}
