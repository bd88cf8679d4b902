/*
 * Holds one customer or supplier ledger entry, with its amounts, payment details, cheque link and
 * a running cumulative figure, and adds read-only display getters on top of plain accessors.
 * isPayable flags unpaid supplier purchases, getActualPendingDisplay folds debit and credit into
 * one pending column, and the date and type display getters return null when their source is
 * unset. Amounts are formatted by InventeonFormatterUtils.indianFormat and dates by the shared,
 * synchronized Constants.DATE_FORMAT.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.AccountType;
import com.norvemex.greenbook.common.Constants;
import com.norvemex.greenbook.common.PaymentType;
import com.norvemex.greenbook.common.TransactionType;
import com.inventeon.framework.utils.InventeonFormatterUtils;

import java.util.Date;

public class AccountTxnData extends GreenBookAbstractData {
    /**
     * Primitive, so an entry that was never given an id reads as 0.
     */
    private long id;
    private String code;
    private String name;
    private AccountType accountType;
    private Date txnDate;
    private TransactionType txnType;
    private PaymentType paymentType;
    private String txnReference;
    private String txnDetail;
    /**
     * Credit and debit are separate non-null doubles starting at 0.0; getActualPendingDisplay
     * decides which one is shown.
     */
    private double creditAmount;
    private double debitAmount;
    /**
     * Primitive long, so an entry without a cheque link reads as 0 rather than null.
     */
    private long chequeDetailId;
    private String counterId;
    /**
     * A plain String, not the RecordSource enum, so any text is accepted and stored as given.
     */
    private String recordSource;
    /**
     * Read through isPaid and written through setPaid, so JavaBeans tools see the property as
     * paid.
     */
    private boolean isPaid;
    private double cumulative;
    private long selfReferenceNumber;

    /**
     * The enum comparisons use ==, so a null accountType or txnType simply gives false. A SUPPLIER
     * entry of type P with isPaid false returns true; the same entry once paid, any CUSTOMER entry
     * or any other type returns false.
     */
    public boolean isPayable() {
        if (AccountType.SUPPLIER == accountType && TransactionType.P == txnType && !isPaid) {
            return true;
        }

        return false;
    }

    /**
     * Debit wins whenever it is positive, even if credit is too; otherwise a positive credit is
     * shown after an em dash and a space. With debit 0 and credit 1500 the result is the em dash,
     * a space, then indianFormat(1500); with both zero or negative it is an empty string.
     */
    public String getActualPendingDisplay() {
        if (debitAmount > 0) {
            return InventeonFormatterUtils.indianFormat(debitAmount);
        } else if (creditAmount > 0) {
            return "\u2014 " + InventeonFormatterUtils.indianFormat(creditAmount);
        }

        return "";
    }

    /**
     * Formats the amount whatever its value, with no blank case, unlike getActualPendingDisplay.
     */
    public String getDebitAmountDisplay() {
        return InventeonFormatterUtils.indianFormat(debitAmount);
    }

    public String getCreditAmountDisplay() {
        return InventeonFormatterUtils.indianFormat(creditAmount);
    }

    /**
     * Returns null rather than a blank when no date is set, so callers must allow for null;
     * otherwise gives day, abbreviated month and four-digit year.
     */
    public String getTxnDateDisplay() {
        if (null == txnDate) {
            return null;
        }

        return Constants.DATE_FORMAT.format(txnDate);
    }

    /**
     * Returns null when no type is set, else the enum label, such as Purchase for P.
     */
    public String getTxnTypeDisplay() {
        if (null == txnType) {
            return null;
        }

        return txnType.getLabel();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(Date txnDate) {
        this.txnDate = txnDate;
    }

    public TransactionType getTxnType() {
        return txnType;
    }

    public void setTxnType(TransactionType txnType) {
        this.txnType = txnType;
    }

    public String getTxnReference() {
        return txnReference;
    }

    public void setTxnReference(String txnReference) {
        this.txnReference = txnReference;
    }

    public String getTxnDetail() {
        return txnDetail;
    }

    public void setTxnDetail(String txnDetail) {
        this.txnDetail = txnDetail;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(double debitAmount) {
        this.debitAmount = debitAmount;
    }

    public long getChequeDetailId() {
        return chequeDetailId;
    }

    public void setChequeDetailId(long chequeDetailId) {
        this.chequeDetailId = chequeDetailId;
    }

    /**
     * Overrides the parent's accessor to read this class's own counterId field.
     */
    @Override
    public String getCounterId() {
        return counterId;
    }

    @Override
    public void setCounterId(String counterId) {
        this.counterId = counterId;
    }

    @Override
    public String getRecordSource() {
        return recordSource;
    }

    /**
     * Overrides the parent's setter to write this class's own recordSource field.
     */
    @Override
    public void setRecordSource(String recordSource) {
        this.recordSource = recordSource;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public double getCumulative() {
        return cumulative;
    }

    /**
     * Stored as given; this class never derives it from the credit and debit amounts.
     */
    public void setCumulative(double cumulative) {
        this.cumulative = cumulative;
    }

    public long getSelfReferenceNumber() {
        return selfReferenceNumber;
    }

    public void setSelfReferenceNumber(long selfReferenceNumber) {
        this.selfReferenceNumber = selfReferenceNumber;
    }
}
