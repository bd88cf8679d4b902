/*
 * Holds one item line of a traced counter bill as plain settable fields. Nothing is computed or
 * checked: amount is stored as given, not derived from price and quantity.
 */
package com.norvemex.greenbook.data;

/**
 * One item row of a traced bill.
 */
public class TempBillingDetailsData {

	private String itemCode;
	private String itemName;
	private double mrp;
	private double price;
	/**
	 * A double, so fractional quantities such as 0.5 can be stored as well as whole counts.
	 */
	private double quantity;
	private double amount;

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

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

}
