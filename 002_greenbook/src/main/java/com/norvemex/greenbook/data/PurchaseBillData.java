/*
 * Carries one purchase bill from the client: distributor and invoice details, the money amounts
 * that make up the bill, and lists of its items and problems. User code, remarks, operation flag,
 * counter and record source are inherited from GreenBookAbstractData, which also supplies the
 * reflective toString. Apart from getInvoiceDateDisplay, which formats the invoice date through
 * Constants.DATE_FORMAT, every method is a plain field accessor, and no total is computed or
 * checked here.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.Constants;

import java.util.Date;
import java.util.List;

/**
 * Data object class for Purchase Bill.
 * 
 *
 */
public class PurchaseBillData extends GreenBookAbstractData {
	
	/**
	 * Database ID of the purchase record.
	 */
	private long purchaseId;
	
	/**
	 * Purchase Date.
	 */
	private Date purchaseDate;
	
	/**
	 * Code of the distributor.
	 */
	private String distributorCode;
	
	/**
	 * Name of the distributor.
	 */
	private String distributorName;
	
	/**
	 * GST number of the distributor.
	 */
	private String gstNumber;
	
	/**
	 * Invoice Number.
	 */
	private String invoiceNumber;
	
	/**
	 * Invoice date.
	 */
	private Date invoiceDate;
	
	/**
	 * Total invoice amount.
	 */
	private double invoiceAmount;
	
	/**
	 * Amount which must be paid to the distributor.
	 */
	private double payableAmount;
	
	/**
	 * Financial year.
	 */
	private String financialYear;
	
	/**
	 * UserID.
	 */
	private String userId;
	
	/**
	 * Total Purchase amount
	 */
	private double purchaseAmount;
	
	/**
	 * Loading charge
	 */
	private double loadingCharge;
	
	/**
	 * KFC Amount
	 */
	private double kfcAmount;
	
	/**
	 * Market return amount
	 */
	private double marketReturnAmount;
	
	/**
	 * Loyalty amount
	 */
	private double loyaltyAmount;
	
	/**
	 * Other charges
	 */
	private double otherCharges;
	
	/**
	 * Other reductions
	 */
	private double otherReductions;
	
	/**
	 * List of purchase items. 
	 */
	private List<PurchaseBillItemData> purchaseItemsList; 
	
	/**
	 * List of purchase problems. 
	 */
	private List<PurchaseBillProblemData> purchaseProblemsList; 

	/**
	 * Invoice date converted to a display format.
	 */
	public String getInvoiceDateDisplay() {
		// Returning null early means the formatter is never called with a null date.
		if(invoiceDate == null){
			return null;
		}
		// Uses the shared Constants.DATE_FORMAT, so changing that pattern changes this display
		// string too.
		return Constants.DATE_FORMAT.format(invoiceDate);
	}
	
	public long getPurchaseId() {
		return purchaseId;
	}

	/**
	 * The ID is a primitive long, so an unset purchase reads as 0 rather than null.
	 */
	public void setPurchaseId(long purchaseId) {
		this.purchaseId = purchaseId;
	}

	public String getDistributorCode() {
		return distributorCode;
	}

	public void setDistributorCode(String distributorCode) {
		this.distributorCode = distributorCode;
	}

	public String getDistributorName() {
		return distributorName;
	}

	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	public String getGstNumber() {
		return gstNumber;
	}

	public void setGstNumber(String gstNumber) {
		this.gstNumber = gstNumber;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Date getInvoiceDate() {
		return invoiceDate;
	}

	/**
	 * The Date is kept by reference, not copied, so later changes to the caller's Date also change
	 * the invoice date and its display string.
	 */
	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public double getInvoiceAmount() {
		return invoiceAmount;
	}

	/**
	 * Each amount is stored exactly as set; no setter recalculates payable or purchase amounts
	 * from the others, so keeping them consistent is left to the caller.
	 */
	public void setInvoiceAmount(double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<PurchaseBillItemData> getPurchaseItemsList() {
		return purchaseItemsList;
	}

	/**
	 * The list reference is kept as given, so null stays null and later changes the caller makes
	 * to the list are seen here.
	 */
	public void setPurchaseItemsList(List<PurchaseBillItemData> purchaseItemsList) {
		this.purchaseItemsList = purchaseItemsList;
	}

	public Date getPurchaseDate() {
		return purchaseDate;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public String getFinancialYear() {
		return financialYear;
	}

	/**
	 * Financial year is a free string with no format check and is not derived from either stored
	 * date.
	 */
	public void setFinancialYear(String financialYear) {
		this.financialYear = financialYear;
	}

	public List<PurchaseBillProblemData> getPurchaseProblemsList() {
		return purchaseProblemsList;
	}

	public void setPurchaseProblemsList(List<PurchaseBillProblemData> purchaseProblemsList) {
		this.purchaseProblemsList = purchaseProblemsList;
	}

	public double getPayableAmount() {
		return payableAmount;
	}

	public void setPayableAmount(double payableAmount) {
		this.payableAmount = payableAmount;
	}

	public double getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(double purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public double getLoadingCharge() {
		return loadingCharge;
	}

	public void setLoadingCharge(double loadingCharge) {
		this.loadingCharge = loadingCharge;
	}

	public double getMarketReturnAmount() {
		return marketReturnAmount;
	}

	public void setMarketReturnAmount(double marketReturnAmount) {
		this.marketReturnAmount = marketReturnAmount;
	}

	public double getLoyaltyAmount() {
		return loyaltyAmount;
	}

	public void setLoyaltyAmount(double loyaltyAmount) {
		this.loyaltyAmount = loyaltyAmount;
	}

	public double getOtherCharges() {
		return otherCharges;
	}

	public void setOtherCharges(double otherCharges) {
		this.otherCharges = otherCharges;
	}

	public double getKfcAmount() {
		return kfcAmount;
	}

	public void setKfcAmount(double kfcAmount) {
		this.kfcAmount = kfcAmount;
	}

	public double getOtherReductions() {
		return otherReductions;
	}

	/**
	 * Reductions are stored as given; whether they arrive as positive or negative numbers is not
	 * checked here.
	 */
	public void setOtherReductions(double otherReductions) {
		this.otherReductions = otherReductions;
	}

}
