/*
 * Carries one sales bill line as a single flat object: the bill header values (id, number, user,
 * time, customer, type, status, totals), the split between cash and card, and the fields of one
 * sold item sit side by side. The class only stores values through plain getters and setters;
 * nothing here computes totals, formats the display time, truncates names or checks that the parts
 * agree. Numeric fields are primitives and read 0 until set, while strings and dates read null.
 */
package com.norvemex.greenbook.data;

import java.util.Date;

public class FlatSalesBillData extends GreenBookAbstractData {
    /**
     * The sales id and billNumber are separate values; nothing here links or derives one from the
     * other.
     */
    private long salesId;
    private String userCode;
    /**
     * Kept apart from salesTime, and neither setter updates the other, so the two agree only if
     * both are set from the same time.
     */
    private String salesTimeDisplay;
    private Date salesTime;
    private double salesAmount;
    private String customerCode;
    private String customerName;
    private String customerGstNumber;
    private String customerAddress;
    /**
     * A plain String, not the BillType enum, so this class does no mapping between one-letter
     * codes and labels.
     */
    private String billType;
    private String creditCardNumber;
    private double tenderCash;
    /**
     * Free text; nothing here restricts it to Literals.BILL_STATUS_ACTIVE or
     * BILL_STATUS_CANCELLED.
     */
    private String billStatus;
    /**
     * Bill-level tax, held apart from the per-item taxAmount; neither is summed into the other
     * here.
     */
    private double totalTaxAmount;
    private long billNumber;
    private double amountSaved;

    /**
     * Card and cash portions are stored independently; nothing checks that they add up to
     * salesAmount or tenderCash.
     */
    private double cardPaidAmount;
    private double cashPaidAmount;
    private String invoiceCopySpecifier;
    private double pendingBalance;

    /**
     * An int, while the other identifiers here are long.
     */
    private int serialNumber;
    private long salesItemId;
    private String salesItemCode;
    private String salesItemName;
    /**
     * Set separately from salesItemName; this class performs no truncation itself, so the two can
     * differ however the caller chooses.
     */
    private String salesItemNameTruncated;
    /**
     * The default item code and name sit beside the sales item code and name; nothing here chooses
     * between them.
     */
    private String itemCodeDefault;
    private String itemNameDefault;
    private String barcode;
    private String hsncode;
    /**
     * A second Date beside salesTime; both are stored as given and never compared or trimmed here.
     */
    private Date salesDate;
    private double mrp;
    /**
     * A double, so fractional quantities are accepted as they are.
     */
    private double salesQty;
    private String unit;
    private double purchasePrice;
    /**
     * Price, rate, net and tax figures are stored without any calculation, so the caller must keep
     * them consistent.
     */
    private double salesPrice;
    private double salesRate;
    private double sellingPriceDefault;
    private double taxPercentage;
    private double netAmount;
    private double netRate;
    private double currentStock;
    private double taxAmount;
    private double cessPercentage;
    private double cessAmount;

    public long getSalesId() {
        return salesId;
    }

    public void setSalesId(long salesId) {
        this.salesId = salesId;
    }

    /**
     * Overrides the parent's accessor to read this class's own userCode field.
     */
    @Override
    public String getUserCode() {
        return userCode;
    }

    /**
     * Overrides the parent's setter, storing the value in this class's field.
     */
    @Override
    public void setUserCode(String userCode) {
        this.userCode = userCode;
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

    public double getSalesAmount() {
        return salesAmount;
    }

    /**
     * Stores the amount as given, with no rounding; the cash and card parts are not adjusted to
     * match.
     */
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

    public String getCustomerGstNumber() {
        return customerGstNumber;
    }

    public void setCustomerGstNumber(String customerGstNumber) {
        this.customerGstNumber = customerGstNumber;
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

    public String getInvoiceCopySpecifier() {
        return invoiceCopySpecifier;
    }

    public void setInvoiceCopySpecifier(String invoiceCopySpecifier) {
        this.invoiceCopySpecifier = invoiceCopySpecifier;
    }

    public double getPendingBalance() {
        return pendingBalance;
    }

    /**
     * Stored as given; nothing here derives it from the amounts paid.
     */
    public void setPendingBalance(double pendingBalance) {
        this.pendingBalance = pendingBalance;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getSalesItemId() {
        return salesItemId;
    }

    public void setSalesItemId(long salesItemId) {
        this.salesItemId = salesItemId;
    }

    public String getSalesItemCode() {
        return salesItemCode;
    }

    public void setSalesItemCode(String salesItemCode) {
        this.salesItemCode = salesItemCode;
    }

    public String getSalesItemName() {
        return salesItemName;
    }

    public void setSalesItemName(String salesItemName) {
        this.salesItemName = salesItemName;
    }

    public String getSalesItemNameTruncated() {
        return salesItemNameTruncated;
    }

    /**
     * Stores whatever text is passed; salesItemName is left as it is.
     */
    public void setSalesItemNameTruncated(String salesItemNameTruncated) {
        this.salesItemNameTruncated = salesItemNameTruncated;
    }

    public String getItemCodeDefault() {
        return itemCodeDefault;
    }

    public void setItemCodeDefault(String itemCodeDefault) {
        this.itemCodeDefault = itemCodeDefault;
    }

    public String getItemNameDefault() {
        return itemNameDefault;
    }

    public void setItemNameDefault(String itemNameDefault) {
        this.itemNameDefault = itemNameDefault;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getHsncode() {
        return hsncode;
    }

    public void setHsncode(String hsncode) {
        this.hsncode = hsncode;
    }

    public Date getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(Date salesDate) {
        this.salesDate = salesDate;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public double getSalesQty() {
        return salesQty;
    }

    public void setSalesQty(double salesQty) {
        this.salesQty = salesQty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    /**
     * Stored as given, with no check against salesPrice or mrp.
     */
    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public double getSalesRate() {
        return salesRate;
    }

    public void setSalesRate(double salesRate) {
        this.salesRate = salesRate;
    }

    public double getSellingPriceDefault() {
        return sellingPriceDefault;
    }

    public void setSellingPriceDefault(double sellingPriceDefault) {
        this.sellingPriceDefault = sellingPriceDefault;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    public double getNetRate() {
        return netRate;
    }

    /**
     * Stored as given; not recomputed from netAmount and salesQty.
     */
    public void setNetRate(double netRate) {
        this.netRate = netRate;
    }

    public double getCurrentStock() {
        return currentStock;
    }

    /**
     * A snapshot value that this class never updates when salesQty changes.
     */
    public void setCurrentStock(double currentStock) {
        this.currentStock = currentStock;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    /**
     * Stored as given; not derived from netAmount and taxPercentage, and totalTaxAmount is not
     * updated.
     */
    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getCessPercentage() {
        return cessPercentage;
    }

    public void setCessPercentage(double cessPercentage) {
        this.cessPercentage = cessPercentage;
    }

    public double getCessAmount() {
        return cessAmount;
    }

    /**
     * Stored as given; not derived from cessPercentage, and the tax totals are left unchanged.
     */
    public void setCessAmount(double cessAmount) {
        this.cessAmount = cessAmount;
    }
}
