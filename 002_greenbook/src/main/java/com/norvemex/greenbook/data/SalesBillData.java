package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.BillType;
import com.norvemex.greenbook.common.Constants;
import com.inventeon.framework.utils.NumberToWordsConverter;

import java.util.Date;
import java.util.List;

/**
 * Data object class for Sales Bill.
 * 
 *
 */
public class SalesBillData extends GreenBookAbstractData implements Cloneable{
	
	/**
	 * Database ID of the sales record.
	 */
	private long salesId;
	
	/**
	 * User code in request which is adding the sales bill.
	 */
	private String userCode;
	
	/**
	 * Displayed Sales Time String.
	 */
	private String salesTimeDisplay;
	
	/**
	 * Sales Time.
	 */
	private Date salesTime;
	
	/**
	 * Total sales amount.
	 */
	private double salesAmount;
	
	/**
	 * Customer Code
	 */
	private String customerCode;
	
	/**
	 * Customer Name
	 */
	private String customerName;
	
	/**
	 * Customer GST Number
	 */
	private String customerGstNumber;
	
	/**
	 * Customer Address
	 */
	private String customerAddress;
	
	/**
	 * Bill Type
	 */
	private String billType;
	
	/**
	 * Credit Card Number.
	 */
	private String creditCardNumber;
	
	/**
	 * Total Cash given by customer for payment. 
	 */
	private double tenderCash;
	
	/**
	 * Bill Status - whether the bill is active or has been deleted.
	 */
	private String billStatus;
	
	/**
	 * Total Tax amount that is to be paid by customer.
	 */
	private double totalTaxAmount;
	
	/**
	 * Sales invoice number
	 */
	private long billNumber;
	
	/**
	 * Amount saved.
	 */
	private double amountSaved;
	
	/**
	 * Amount paid by card.
	 */
	private double cardPaidAmount;
	
	/**
	 * Amount paid by cash.
	 */
	private double cashPaidAmount;
	
	/**
	 * Marker to indicate which copy of the invoice is appropriate for this bill.
	 */
	private String invoiceCopySpecifier;
	
	/**
	 * Track the current pending balance to the customer.
	 */
	private double pendingBalance;
	
	/**
	 * List of sales item. 
	 */
	private List<SalesBillItemData> saleItemsList; 
	
	/**
	 * Clone method
	 */
	@Override
	public Object clone(){
	    // Shallow copy: the clone shares saleItemsList and its items with the original, so editing
	    // an item changes both bills.
	    Object obj=null;
	    try{
	        // This class is Cloneable, so super.clone() does not throw here and the null return is
	        // not reached.
	        obj = super.clone();
	    } catch(CloneNotSupportedException ex){
	        ex.printStackTrace();
	    } 
	    return obj;
	}
	
	
	/**
	 * No plain getter exists. The value is read back through getPendingBalanceDisplay and
	 * toString.
	 */
	public void setPendingBalance(double pendingBalance) {
		this.pendingBalance = pendingBalance;
	}


	public String getInvoiceCopySpecifier() {
		return invoiceCopySpecifier;
	}


	public void setInvoiceCopySpecifier(String invoiceCopySpecifier) {
		this.invoiceCopySpecifier = invoiceCopySpecifier;
	}


	public String getCustomerGstNumber() {
		return customerGstNumber;
	}


	public void setCustomerGstNumber(String customerGstNumber) {
		this.customerGstNumber = customerGstNumber;
	}


	public long getSalesId() {
		return salesId;
	}

	public void setSalesId(long salesId) {
		this.salesId = salesId;
	}

	/**
	 * These overrides keep the value in this class's own userCode field. The inherited field is
	 * not written by them, and toString lists both.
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
	
	/**
	 * Sales time in display format.
	 */
	public String getSalesTimeDisplay() {
		return salesTimeDisplay;
	}
	
	public String getSalesDateDisplay() {
		return salesTime == null ? null : Constants.DATE_FORMAT.format(salesTime); 
	}

	/**
	 * Set independently of salesTime. Nothing here keeps the two in step.
	 */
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

	/**
	 * Kept apart from salesId: one is the invoice number, the other the database ID.
	 */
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
	
	/**
	 * Any value other than exactly C's name, including null or lower case "c", gets R's label.
	 */
	public String getBillTypeDisplay() {
		return BillType.C.name().equals(billType) ? BillType.C.getLabel() : BillType.R.getLabel();
	}
	
	/**
	 * A null list counts as 0 items instead of failing.
	 */
	public int getTotalSaleItems() {
		if(saleItemsList != null) {
			return saleItemsList.size();
		}
		return 0;
	}
	
	/**
	 * Always two decimals in the default locale: 12.5 gives "12.50", 7 gives "7.00".
	 */
	public String getSalesAmountDisplay() {
		return String.format("%.2f", salesAmount);
	}
	
	/**
	 * The cast drops the fraction, so 1234.75 is spelled as 1234. Values beyond int range clamp to
	 * Integer.MAX_VALUE.
	 */
	public String getSalesAmountInWords() {
		return NumberToWordsConverter.convert((int)salesAmount) + " only.";
	}
	
	public String getTotalTaxAmountDisplay() {
		return String.format("%.2f", totalTaxAmount);
	}
	
	public String getAmountSavedDisplay() {
		return String.format("%.2f", amountSaved);
	}
	
	/**
	 * Pending balance in display format, empty when there is none.
	 */
	public String getPendingBalanceDisplay() {
		// Exact comparison with 0: any nonzero balance shows, so 0.001 displays as "0.00" rather
		// than empty. -0.0 counts as zero.
		if(pendingBalance == 0) {
			return "";
		}
		return String.format("%.2f", pendingBalance);
	}
	
}
