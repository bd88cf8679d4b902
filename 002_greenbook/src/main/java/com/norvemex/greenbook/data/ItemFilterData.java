/*
 * Gathers every criterion of an item search in one object: code, name and barcode, text matches,
 * supplier and customer, record source, numeric ranges held as text, flags to skip inactive or
 * barcoded items, the sort order and a barcode match length. It extends FilterData, so it also
 * carries the record id and prints all its fields through the inherited toString. The class only
 * stores values; reading and applying them is left to the code that runs the query.
 */
package com.norvemex.greenbook.data;

/**
 * Filter criteria for item queries. The range bounds are kept as text, as entered, and are empty
 * when not given.
 */
public class ItemFilterData extends FilterData {

	/**
	 * Item code, or a barcode when looking an item up by what was scanned.
	 */
	private String code;
	private String name;
	/**
	 * Separate from code, which may also hold a barcode, so both can be set in one filter.
	 */
	private String barcode;
	private String startString;
	private String subString;
	private String supplier;
	private String customer;
	/**
	 * Record source of the items, one of the RecordSource names.
	 */
	private String source;
	/**
	 * Each range has its own From and To field, and either may be left empty on its own; as both
	 * are text, nothing here keeps From below To or checks that they are numbers.
	 */
	private String mrpFrom;
	private String mrpTo;
	private String sellingPriceFrom;
	private String sellingPriceTo;
	private String purchasePriceFrom;
	private String purchasePriceTo;
	private String stockFrom;
	private String stockTo;
	/**
	 * Kept as text like the range bounds, so it arrives unparsed.
	 */
	private String taxPercentage;
	/**
	 * Both skip flags are primitives, so an unset flag reads false.
	 */
	private boolean avoidInactive;
	private boolean avoidBarcoded;
	/**
	 * Item property to sort by.
	 */
	private String orderBy;
	/**
	 * Also a primitive: unless it is set, the sort is not ascending.
	 */
	private boolean ascending;
	/**
	 * Number of leading barcode characters to match; 0 when not given.
	 */
	private int level;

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

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getStartString() {
		return startString;
	}

	public void setStartString(String startString) {
		this.startString = startString;
	}

	public String getSubString() {
		return subString;
	}

	public void setSubString(String subString) {
		this.subString = subString;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMrpFrom() {
		return mrpFrom;
	}

	public void setMrpFrom(String mrpFrom) {
		this.mrpFrom = mrpFrom;
	}

	public String getMrpTo() {
		return mrpTo;
	}

	public void setMrpTo(String mrpTo) {
		this.mrpTo = mrpTo;
	}

	public String getSellingPriceFrom() {
		return sellingPriceFrom;
	}

	public void setSellingPriceFrom(String sellingPriceFrom) {
		this.sellingPriceFrom = sellingPriceFrom;
	}

	public String getSellingPriceTo() {
		return sellingPriceTo;
	}

	public void setSellingPriceTo(String sellingPriceTo) {
		this.sellingPriceTo = sellingPriceTo;
	}

	public String getPurchasePriceFrom() {
		return purchasePriceFrom;
	}

	public void setPurchasePriceFrom(String purchasePriceFrom) {
		this.purchasePriceFrom = purchasePriceFrom;
	}

	public String getPurchasePriceTo() {
		return purchasePriceTo;
	}

	public void setPurchasePriceTo(String purchasePriceTo) {
		this.purchasePriceTo = purchasePriceTo;
	}

	public String getStockFrom() {
		return stockFrom;
	}

	public void setStockFrom(String stockFrom) {
		this.stockFrom = stockFrom;
	}

	public String getStockTo() {
		return stockTo;
	}

	public void setStockTo(String stockTo) {
		this.stockTo = stockTo;
	}

	public String getTaxPercentage() {
		return taxPercentage;
	}

	public void setTaxPercentage(String taxPercentage) {
		this.taxPercentage = taxPercentage;
	}

	public boolean isAvoidInactive() {
		return avoidInactive;
	}

	public void setAvoidInactive(boolean avoidInactive) {
		this.avoidInactive = avoidInactive;
	}

	public boolean isAvoidBarcoded() {
		return avoidBarcoded;
	}

	public void setAvoidBarcoded(boolean avoidBarcoded) {
		this.avoidBarcoded = avoidBarcoded;
	}

	public String getOrderBy() {
		return orderBy;
	}

	/**
	 * The property name is stored as text and not checked here against the item fields.
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Stores the level with no range check, so a negative count is kept as given.
	 */
	public void setLevel(int level) {
		this.level = level;
	}

}
