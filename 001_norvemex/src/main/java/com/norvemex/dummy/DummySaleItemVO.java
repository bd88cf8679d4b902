/*
 * Plain value holder for one line of a sales bill in the older system's data. It carries the bill
 * number, item code and name, MRP, price, quantity and net amount, each read and written through a
 * matching getter and setter with no checks.
 */
package com.norvemex.dummy;

/**
 * A sales bill item as read from the older system's bill item file.
 */
public class DummySaleItemVO implements DummyBillNumberVO {
    /**
     * Same long key type as DummySaleVO's billNumber, and the only field the two classes share.
     */
    private long billNumber;
    private String itemCode;
    private String itemName;
    private double mrp;
    private double netAmount;
    private double price;
    private double quantity;

    public long getBillNumber() {
	return billNumber;
    }

    public void setBillNumber(long billNumber) {
	this.billNumber = billNumber;
    }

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

    public double getMrp() {
	return mrp;
    }

    public void setMrp(double mrp) {
	this.mrp = mrp;
    }

    public double getNetAmount() {
	return netAmount;
    }

    public void setNetAmount(double netAmount) {
	this.netAmount = netAmount;
    }

    public double getPrice() {
	return price;
    }

    public void setPrice(double price) {
	this.price = price;
    }

    public double getQuantity() {
	return quantity;
    }

    public void setQuantity(double quantity) {
	this.quantity = quantity;
    }
}
