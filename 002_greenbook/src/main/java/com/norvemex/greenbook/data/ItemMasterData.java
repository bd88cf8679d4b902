package com.norvemex.greenbook.data;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * An item of the item master, with its prices, tax and stock, and the special prices found for
 * it when it is looked up for billing.
 */
public class ItemMasterData extends GreenBookAbstractData {

	private String itemCode;
	private String itemName;
	private String barcode;
	private boolean barcoded;
	private String hsncode;
	private double mrp;
	private double purchasePrice;
	private double sellingPrice;
	private double sellingPricePercentage;
	private double ownersPrice;
	private double wholesalePrice;
	private double taxPercentage;
	private double cessPercentage;
	private double stockQuantity;
	private String unit;
	private String distributorCode;
	/**
	 * "Y" for an active item, "N" for an inactive one.
	 */
	private String activeFlag;

	/**
	 * Special price for buying at least minQty4SpecialPrice, and the special price for any
	 * quantity. Both stay 0 when no special price applies.
	 */
	private double specialPriceOnMinQty;
	private double minQty4SpecialPrice;
	private double defaultSpecialPrice;

	/**
	 * Packings to save with the item; null leaves the packings as they are.
	 */
	private List<ItemPackingUnitData> packingUnits;

	/**
	 * Tells whether this item differs from the other one in what the old system keeps for an
	 * item: code, name, barcode, MRP, purchase and selling price, tax percentage and distributor.
	 * Stock and the other fields are not compared. An empty other item, as used for an item
	 * missing on one side, differs from any item that has a code.
	 */
	public boolean hasDifferenceWith(ItemMasterData other) {
		return !StringUtils.equals(itemCode, other.getItemCode())
				|| !StringUtils.equals(itemName, other.getItemName())
				|| !StringUtils.equals(barcode, other.getBarcode())
				|| mrp != other.getMrp()
				|| purchasePrice != other.getPurchasePrice()
				|| sellingPrice != other.getSellingPrice()
				|| taxPercentage != other.getTaxPercentage()
				|| !StringUtils.equals(distributorCode, other.getDistributorCode());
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

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public boolean isBarcoded() {
		return barcoded;
	}

	public void setBarcoded(boolean barcoded) {
		this.barcoded = barcoded;
	}

	public String getHsncode() {
		return hsncode;
	}

	public void setHsncode(String hsncode) {
		this.hsncode = hsncode;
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

	public double getOwnersPrice() {
		return ownersPrice;
	}

	public void setOwnersPrice(double ownersPrice) {
		this.ownersPrice = ownersPrice;
	}

	public double getWholesalePrice() {
		return wholesalePrice;
	}

	public void setWholesalePrice(double wholesalePrice) {
		this.wholesalePrice = wholesalePrice;
	}

	public double getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(double taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public double getCessPercentage() {
		return cessPercentage;
	}

	public void setCessPercentage(double cessPercentage) {
		this.cessPercentage = cessPercentage;
	}

	public double getStockQuantity() {
		return stockQuantity;
	}

	public void setStockQuantity(double stockQuantity) {
		this.stockQuantity = stockQuantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDistributorCode() {
		return distributorCode;
	}

	public void setDistributorCode(String distributorCode) {
		this.distributorCode = distributorCode;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public double getSpecialPriceOnMinQty() {
		return specialPriceOnMinQty;
	}

	public void setSpecialPriceOnMinQty(double specialPriceOnMinQty) {
		this.specialPriceOnMinQty = specialPriceOnMinQty;
	}

	public double getMinQty4SpecialPrice() {
		return minQty4SpecialPrice;
	}

	public void setMinQty4SpecialPrice(double minQty4SpecialPrice) {
		this.minQty4SpecialPrice = minQty4SpecialPrice;
	}

	public double getDefaultSpecialPrice() {
		return defaultSpecialPrice;
	}

	public void setDefaultSpecialPrice(double defaultSpecialPrice) {
		this.defaultSpecialPrice = defaultSpecialPrice;
	}

	public List<ItemPackingUnitData> getPackingUnits() {
		return packingUnits;
	}

	public void setPackingUnits(List<ItemPackingUnitData> packingUnits) {
		this.packingUnits = packingUnits;
	}

}
