/*
 * Carries one sales bill: header values such as customer, bill type, status, amounts and the
 * cash/card split, plus its item lines. Besides the plain accessors, the display getters at the
 * end derive text from the stored fields: a Cash or Credit label from billType, a line count from
 * the item list, and amounts rounded to two decimals.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.BillType;

import java.util.Date;
import java.util.List;

public class SalesBillData extends GreenBookAbstractData {

	private long salesId;
	private String userCode;
	/**
	 * The text form of the sale time is kept beside salesTime; each is set separately, and nothing
	 * here keeps the two in step.
	 */
	private String salesTimeDisplay;
	private Date salesTime;
	private double salesAmount;
	private String customerCode;
	private String customerName;
	private String customerAddress;
	/**
	 * Stored as text, not as BillType; getBillTypeDisplay compares it with BillType.C.name(),
	 * which is the string C.
	 */
	private String billType;
	private String creditCardNumber;
	private double tenderCash;
	private String billStatus;
	private double totalTaxAmount;
	/**
	 * billNumber is separate from salesId; both are longs that read 0 until set.
	 */
	private long billNumber;
	private double amountSaved;

	/**
	 * Card and cash parts are separate fields, and nothing here checks that they add up to
	 * salesAmount.
	 */
	private double cardPaidAmount;
	private double cashPaidAmount;

	private List<SalesBillItemData> saleItemsList;

	public long getSalesId() {
		return salesId;
	}

	public void setSalesId(long salesId) {
		this.salesId = salesId;
	}

	/**
	 * These override the GreenBookAbstractData accessors, so they read and write this class's own
	 * userCode field.
	 */
	@Override
	public String getUserCode() {
		return userCode;
	}

	@Override
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public double getSalesAmount() {
		return salesAmount;
	}

	public void setSalesAmount(double salesAmount) {
		this.salesAmount = salesAmount;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getCreditCardNumber() {
		return creditCardNumber;
	}

	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	public double getTenderCash() {
		return tenderCash;
	}

	public void setTenderCash(double tenderCash) {
		this.tenderCash = tenderCash;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
	}

	public List<SalesBillItemData> getSaleItemsList() {
		return saleItemsList;
	}

	public void setSaleItemsList(List<SalesBillItemData> saleItemsList) {
		this.saleItemsList = saleItemsList;
	}

	public String getSalesTimeDisplay() {
		return salesTimeDisplay;
	}

	public void setSalesTimeDisplay(String salesTimeDisplay) {
		this.salesTimeDisplay = salesTimeDisplay;
	}

	public Date getSalesTime() {
		return salesTime;
	}

	public void setSalesTime(Date salesTime) {
		this.salesTime = salesTime;
	}

	public double getTotalTaxAmount() {
		return totalTaxAmount;
	}

	public void setTotalTaxAmount(double totalTaxAmount) {
		this.totalTaxAmount = totalTaxAmount;
	}

	public long getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(long billNumber) {
		this.billNumber = billNumber;
	}

	public double getAmountSaved() {
		return amountSaved;
	}

	public void setAmountSaved(double amountSaved) {
		this.amountSaved = amountSaved;
	}

	public double getCardPaidAmount() {
		return cardPaidAmount;
	}

	public void setCardPaidAmount(double cardPaidAmount) {
		this.cardPaidAmount = cardPaidAmount;
	}

	public double getCashPaidAmount() {
		return cashPaidAmount;
	}

	public void setCashPaidAmount(double cashPaidAmount) {
		this.cashPaidAmount = cashPaidAmount;
	}

	////////////////////////////////
	////////////FOR DISPLAY////////
	/////////////////////////////////
	public String getBillTypeDisplay() {
		// Any billType other than exactly C shows as Credit, including null, R or a lowercase c.
		return BillType.C.name().equals(this.billType) ? "Cash" : "Credit";
	}

	/**
	 * Throws NullPointerException if the item list was never set; an empty list gives 0.
	 */
	public int getTotalSaleItems() {
		return this.saleItemsList.size();
	}

	/**
	 * %.2f rounds half up in the default locale; for example, 7 gives 7.00 and 3.14159 gives 3.14.
	 */
	public String getSalesAmountDisplay() {
		return String.format("%.2f", this.salesAmount);
	}

	/**
	 * Uses the same two-decimal rounding, applied to the tax total.
	 */
	public String getTotalTaxAmountDisplay() {
		return String.format("%.2f", this.totalTaxAmount);
	}

	/**
	 * Uses the same two-decimal rounding, applied to the saved amount.
	 */
	public String getAmountSavedDisplay() {
		return String.format("%.2f", this.amountSaved);
	}

}
