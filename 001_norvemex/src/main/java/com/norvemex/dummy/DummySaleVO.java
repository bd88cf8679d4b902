/*
 * Plain value holder for one sales bill header in the older system's data. It carries the bill
 * number, sale date, user, amount, bill type, card and customer details and tendered cash, each
 * read and written through a matching getter and setter with no checks or derived values.
 */
package com.norvemex.dummy;

import java.util.Date;

/**
 * A sales bill as read from the older system's bill file.
 */
public class DummySaleVO implements DummyBillNumberVO {
    private long billNumber;
    /**
     * The Date is stored and returned as the same object, so a caller that changes it changes this
     * bill's date too.
     */
    private Date saleDate;
    private String userCode;
    private double billAmount;
    /**
     * Raw int; this class names none of its values and checks no range.
     */
    private int billType;
    private String cardNumber;
    private String customerCode;
    private String customerName;
    private double tenderCash;

    public long getBillNumber() {
	return billNumber;
    }

    public void setBillNumber(long billNumber) {
	this.billNumber = billNumber;
    }

    public Date getSaleDate() {
	return saleDate;
    }

    public void setSaleDate(Date saleDate) {
	this.saleDate = saleDate;
    }

    public String getUserCode() {
	return userCode;
    }

    public void setUserCode(String userCode) {
	this.userCode = userCode;
    }

    public double getBillAmount() {
	return billAmount;
    }

    public void setBillAmount(double billAmount) {
	this.billAmount = billAmount;
    }

    public int getBillType() {
	return billType;
    }

    public void setBillType(int billType) {
	this.billType = billType;
    }

    public String getCardNumber() {
	return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
	this.cardNumber = cardNumber;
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

    public double getTenderCash() {
	return tenderCash;
    }

    public void setTenderCash(double tenderCash) {
	this.tenderCash = tenderCash;
    }
}
