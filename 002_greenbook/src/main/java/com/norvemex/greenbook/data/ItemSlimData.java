/*
 * Holds a slimmed item view of code, name, barcode, MRP and stock, with plain accessors and no
 * logic.
 */
package com.norvemex.greenbook.data;

/**
 * The few item fields needed to pick an item, and a stock quantity.
 */
public class ItemSlimData {

	private String itemCode;
	private String itemName;
	private String barcode;
	private double mrp;
	/**
	 * ItemMasterData names its stock field stockQuantity, so copying between the two classes by
	 * property name does not carry this value across.
	 */
	private double stock;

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

	public double getMrp() {
		return mrp;
	}

	public void setMrp(double mrp) {
		this.mrp = mrp;
	}

	public double getStock() {
		return stock;
	}

	public void setStock(double stock) {
		this.stock = stock;
	}

}
