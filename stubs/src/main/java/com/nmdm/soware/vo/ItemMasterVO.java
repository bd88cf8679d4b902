// Stand-in for the older shop system's value objects (com.nmdm.soware.vo); only the members this
// project calls.
package com.nmdm.soware.vo;

/**
 * An item of the old system's stock file. The getters are also read when the item is sent as JSON.
 */
public class ItemMasterVO {

	private String code;

	private String name;

	private String location;

	private String unit;

	private String supplierCode;

	private double mrp;

	private double purchasePrice;

	private double price1;

	private double price3;

	private double price4;

	private double stock;

	private double sellingPercentage;

	private double purchasePercentage;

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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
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

	public double getPrice1() {
		return price1;
	}

	public void setPrice1(double price1) {
		this.price1 = price1;
	}

	public double getPrice3() {
		return price3;
	}

	public double getPrice4() {
		return price4;
	}

	public double getStock() {
		return stock;
	}

	public void setStock(double stock) {
		this.stock = stock;
	}

	public double getSellingPercentage() {
		return sellingPercentage;
	}

	public void setSellingPercentage(double sellingPercentage) {
		this.sellingPercentage = sellingPercentage;
	}

	public double getPurchasePercentage() {
		return purchasePercentage;
	}

	public void setPurchasePercentage(double purchasePercentage) {
		this.purchasePercentage = purchasePercentage;
	}
}
