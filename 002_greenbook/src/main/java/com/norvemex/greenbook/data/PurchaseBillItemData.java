/*
 * Carries one purchase bill line: which item was bought, how much, at what prices, with which tax,
 * discount and wastage, the amounts that result, and a link back to its bill. Every field is a
 * plain value with its own getter and setter, and no setter recalculates another field. Code that
 * changes the quantity, a price or a percentage therefore has to set the matching amounts and
 * totals itself.
 */
package com.norvemex.greenbook.data;

/**
 * One line of a purchase bill. purchaseItemId is 0 for a line not saved yet.
 */
public class PurchaseBillItemData extends GreenBookAbstractData {

	private long purchaseItemId;
	/**
	 * Id of the owning bill as a number, held apart from parent; setting one leaves the other
	 * unchanged, so code that links a line to a bill sets each of them.
	 */
	private long purchaseId;
	private String itemCode;
	private String itemName;
	private String hsncode;
	/**
	 * Number of distinct HSN codes the item was bought with before; set only when the HSN code was
	 * filled in from those purchases.
	 */
	private int distinctHsnCount;
	/**
	 * A double, so fractional quantities are allowed.
	 */
	private double quantity;
	/**
	 * Free units are a separate field from quantity; nothing here adds them together.
	 */
	private double freeCount;
	private double mrp;
	/**
	 * purchasePrice and purchaseRate are two independent values, and neither is derived from the
	 * other in this class.
	 */
	private double purchasePrice;
	private double purchaseRate;
	/**
	 * Selling, wholesale and branch prices each come with a percentage field; each pair is stored
	 * as given, so setting a price here does not update its percentage, or the reverse.
	 */
	private double sellingPrice;
	private double sellingPricePercentage;
	private double wholeSalePrice;
	private double wholeSalePricePercentage;
	private double branchPrice;
	private double branchPricePercentage;
	/**
	 * taxAmount and discountAmount are set separately from their percentages and are not worked
	 * out from them here.
	 */
	private double taxPercentage;
	private double taxAmount;
	private double discountPercentage;
	private double discountAmount;
	private double wastagePercentage;
	/**
	 * grossValue, netValue and total are stored results; the class keeps no rule linking them, so
	 * each must be set again whenever its inputs change.
	 */
	private double grossValue;
	private double netValue;
	private double total;
	/**
	 * The bill this line belongs to, set when the line is saved with it.
	 */
	private PurchaseBillData parent;

	public long getPurchaseItemId() {
		return purchaseItemId;
	}

	public void setPurchaseItemId(long purchaseItemId) {
		this.purchaseItemId = purchaseItemId;
	}

	public long getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(long purchaseId) {
		this.purchaseId = purchaseId;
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

	public String getHsncode() {
		return hsncode;
	}

	public void setHsncode(String hsncode) {
		this.hsncode = hsncode;
	}

	public int getDistinctHsnCount() {
		return distinctHsnCount;
	}

	public void setDistinctHsnCount(int distinctHsnCount) {
		this.distinctHsnCount = distinctHsnCount;
	}

	public double getQuantity() {
		return quantity;
	}

	/**
	 * No check on the sign or size of the quantity: zero and negative values are stored as given.
	 */
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public double getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(double freeCount) {
		this.freeCount = freeCount;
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

	public double getPurchaseRate() {
		return purchaseRate;
	}

	public void setPurchaseRate(double purchaseRate) {
		this.purchaseRate = purchaseRate;
	}

	public double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public double getSellingPricePercentage() {
		return sellingPricePercentage;
	}

	public void setSellingPricePercentage(double sellingPricePercentage) {
		this.sellingPricePercentage = sellingPricePercentage;
	}

	public double getWholeSalePrice() {
		return wholeSalePrice;
	}

	public void setWholeSalePrice(double wholeSalePrice) {
		this.wholeSalePrice = wholeSalePrice;
	}

	public double getWholeSalePricePercentage() {
		return wholeSalePricePercentage;
	}

	public void setWholeSalePricePercentage(double wholeSalePricePercentage) {
		this.wholeSalePricePercentage = wholeSalePricePercentage;
	}

	public double getBranchPrice() {
		return branchPrice;
	}

	public void setBranchPrice(double branchPrice) {
		this.branchPrice = branchPrice;
	}

	public double getBranchPricePercentage() {
		return branchPricePercentage;
	}

	public void setBranchPricePercentage(double branchPricePercentage) {
		this.branchPricePercentage = branchPricePercentage;
	}

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public double getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(double taxAmount) {
		this.taxAmount = taxAmount;
	}

	public double getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public double getWastagePercentage() {
		return wastagePercentage;
	}

	public void setWastagePercentage(double wastagePercentage) {
		this.wastagePercentage = wastagePercentage;
	}

	public double getGrossValue() {
		return grossValue;
	}

	public void setGrossValue(double grossValue) {
		this.grossValue = grossValue;
	}

	public double getNetValue() {
		return netValue;
	}

	public void setNetValue(double netValue) {
		this.netValue = netValue;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public PurchaseBillData getParent() {
		return parent;
	}

	/**
	 * Stores the reference only; purchaseId is not updated from it.
	 */
	public void setParent(PurchaseBillData parent) {
		this.parent = parent;
	}

}
