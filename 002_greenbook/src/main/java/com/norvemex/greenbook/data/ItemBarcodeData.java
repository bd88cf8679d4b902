package com.norvemex.greenbook.data;

/**
 * Barcode of an item. With operation flag "I" a new item is made as a copy of the item with
 * cloneCode; otherwise the item with this code gets the name, MRP and barcode.
 */
public class ItemBarcodeData extends GreenBookAbstractData {

	private String code;
	private String name;
	private double mrp;
	private String barcode;
	private String cloneCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getMrp() {
		return mrp;
	}

	public void setMrp(double mrp) {
		this.mrp = mrp;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getCloneCode() {
		return cloneCode;
	}

	public void setCloneCode(String cloneCode) {
		this.cloneCode = cloneCode;
	}

}
