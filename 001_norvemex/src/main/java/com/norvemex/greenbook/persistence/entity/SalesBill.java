/*
 * Maps a sales bill row and its lazily loaded line items, ordered by salesItemId, and creates or
 * rewrites a bill from a SalesBillData. insert takes its id from findNextSalesId, copies header,
 * payment and audit fields, derives the credit amount from the bill type and saves the header
 * only. update overwrites the editable header fields of an already loaded bill and saves it. It
 * then deletes every existing line and inserts fresh lines stamped with this bill's id, time and
 * record source. Both need an open Hibernate session, and update also needs the item collection
 * loadable through it.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.common.BillType;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;

@Entity
@Table(name = "SLSBIL")
public class SalesBill extends GreenBookAbstractEntity {
    @Id
    @Column(name = "SLSIDR")
    private long salesId;

    @Column(name = "USRCOD")
    private String userCode;

    @Column(name = "SLSTIM")
    private Date salesTime;

    @Column(name = "SLSAMT")
    private double salesAmount;

    @Column(name = "CSTCOD")
    private String customerCode;

    @Column(name = "CSTNAM")
    private String customerName;

    @Column(name = "CSTADR")
    private String customerAddress;

    /**
     * Compared with BillType.R by name in insert and update to decide the credit amount.
     */
    @Column(name = "BILTYP")
    private String billType;

    @Column(name = "CDTCRDNUM")
    private String creditCardNumber;

    @Column(name = "TDRCSH")
    private double tenderCash;

    /**
     * insert always writes "A"; update leaves the value unchanged.
     */
    @Column(name = "BILSTA")
    private String billStatus;

    /**
     * Copied from the caller's data and independent of salesId, which is generated here.
     */
    @Column(name = "BILNUM")
    private long billNumber;

    /**
     * insert stores only the first character of the caller's counter id, upper-cased.
     */
    @Column(name = "CTRIDR")
    private String counterId;

    @Column(name = "CRDPAYAMT")
    private double cardPaidAmount;

    @Column(name = "CSHPAYAMT")
    private double cashPaidAmount;

    /**
     * Equals salesAmount when billType is R, otherwise 0.0; recomputed on every insert and update.
     */
    @Column(name = "CDTAMT")
    private double creditAmount;

    /**
     * Lazy, so it loads only while the owning session is open; update iterates over it, clears it
     * and refills it.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "salesId")
    @OrderBy(value = "salesItemId")
    private Set<SalesBillItem> salesBillItems;

    /**
     * Creates the sales bill.
     * 
     * @param billData
     *            sales bill data.
     * @param session
     *            hibernate session.
     * @return created sales bill.
     */
    public static SalesBill insert(SalesBillData billData, Session session) {
        SalesBill salesBill = new SalesBill();

        // The id is the largest stored salesId plus one; see findNextSalesId.
        salesBill.setSalesId(findNextSalesId(session));

        salesBill.setBillNumber(billData.getBillNumber());
        salesBill.setBillType(billData.getBillType());
        // An empty or null card number leaves the field null rather than storing an empty string.
        if (StringUtils.isNotEmpty(billData.getCreditCardNumber())) {
            salesBill.setCreditCardNumber(billData.getCreditCardNumber());
        }
        salesBill.setBillStatus("A");
        // The address is kept even for a bill without a customer code; code and name are set only
        // when a code is present.
        salesBill.setCustomerAddress(billData.getCustomerAddress());

        if (StringUtils.isNotEmpty(billData.getCustomerCode())) {
            salesBill.setCustomerCode(billData.getCustomerCode());
            salesBill.setCustomerName(billData.getCustomerName());
            salesBill.setCustomerAddress(billData.getCustomerAddress());
        }
        salesBill.setSalesAmount(billData.getSalesAmount());
        salesBill.setSalesTime(billData.getSalesTime());
        // A zero tender amount leaves the field at its default of 0.0, so the stored value is the
        // same either way.
        if (billData.getTenderCash() != 0) {
            salesBill.setTenderCash(billData.getTenderCash());
        }
        salesBill.setUserCode(billData.getUserCode());
        salesBill.setRecordSource(billData.getRecordSource());
        // Keeps one upper-cased character, so "b2" becomes "B"; a non-null empty id throws
        // StringIndexOutOfBoundsException.
        if (billData.getCounterId() != null) {
            salesBill.setCounterId(billData.getCounterId().substring(0, 1).toUpperCase());
        }

        // The audit users come from the bill's user code, and the audit times come from the sales
        // time rather than the clock.
        salesBill.setCreatedUserCode(billData.getUserCode());
        salesBill.setLastUpdatedUserCode(billData.getUserCode());
        salesBill.setCreatedTime(billData.getSalesTime());
        salesBill.setLastUpdatedTime(billData.getSalesTime());
        salesBill.setCardPaidAmount(billData.getCardPaidAmount());
        salesBill.setCashPaidAmount(billData.getCashPaidAmount());
        // For bill type R with a sales amount of 250.0, the credit amount is 250.0; any other
        // type, including null, gives 0.0.
        if (BillType.R.name().equals(billData.getBillType())) {
            salesBill.setCreditAmount(billData.getSalesAmount());
        } else {
            salesBill.setCreditAmount(0.0);
        }

        // Only the header row is saved here; no line items are created.
        session.save(salesBill);
        return salesBill;
    }

    /**
     * Unlike insert, this overwrites card number and tender cash unconditionally, so empty or zero
     * values clear them. Id, bill number, status, sales time, counter, user code and audit users
     * are left as they were.
     */
    public void update(SalesBillData billData, Session session) {

        setBillType(billData.getBillType());
        setCreditCardNumber(billData.getCreditCardNumber());

        setCustomerAddress(billData.getCustomerAddress());

        // An empty customer code clears code and name but keeps the address set above.
        if (StringUtils.isEmpty(billData.getCustomerCode())) {
            this.setCustomerCode(null);
            this.setCustomerName(null);
        } else {
            setCustomerAddress(billData.getCustomerAddress());
            this.setCustomerCode(billData.getCustomerCode());
            this.setCustomerName(billData.getCustomerName());
        }
        setSalesAmount(billData.getSalesAmount());

        setTenderCash(billData.getTenderCash());

        setCardPaidAmount(billData.getCardPaidAmount());
        setCashPaidAmount(billData.getCashPaidAmount());
        if (BillType.R.name().equals(billData.getBillType())) {
            setCreditAmount(billData.getSalesAmount());
        } else {
            setCreditAmount(0.0);
        }

        // The header is saved before the line items are replaced.
        session.save(this);

        // Every existing line is deleted and the set emptied before new lines are added, so no
        // line from the old bill survives. The collection must be non-null and loadable at this
        // point.
        for (SalesBillItem item : getSalesBillItems()) {
            item.delete(session);
        }
        getSalesBillItems().clear();

        for (SalesBillItemData itemdata : billData.getSaleItemsList()) {
            // Each new line takes the sales time, sales id and record source from this bill,
            // whatever the incoming item data held.
            itemdata.setSalesDate(this.getSalesTime());
            itemdata.setSalesId(this.getSalesId());
            itemdata.setRecordSource(this.getRecordSource());
            SalesBillItem salesItem = SalesBillItem.insert(itemdata, session);
            this.getSalesBillItems().add(salesItem);
        }
    }

    /**
     * Finds the sequence number.
     * 
     * @param session
     *            hibernate session.
     * @return new sequence number.
     */
    private static long findNextSalesId(Session session) {
        // Orders by salesId descending and keeps one row to get the current maximum: an empty
        // table gives 1, and a maximum of 41 gives 42.
        Criteria crit = session.createCriteria(SalesBill.class);
        crit.addOrder(Order.desc("salesId"));
        crit.setMaxResults(1);
        SalesBill maxRec = (SalesBill) crit.uniqueResult();
        long nextId = 1;
        if (maxRec != null) {
            nextId = maxRec.getSalesId() + 1;
        }
        return nextId;
    }

    public long getSalesId() {
        return salesId;
    }

    public void setSalesId(long salesId) {
        this.salesId = salesId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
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

    public Set<SalesBillItem> getSalesBillItems() {
        return salesBillItems;
    }

    /**
     * update clears and adds to this set, so the set must be mutable.
     */
    public void setSalesBillItems(Set<SalesBillItem> salesBillItems) {
        this.salesBillItems = salesBillItems;
    }

    public long getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(long billNumber) {
        this.billNumber = billNumber;
    }

    public String getCounterId() {
        return counterId;
    }

    /**
     * Stores the value as given, without the one-character upper-casing that insert applies.
     */
    public void setCounterId(String counterId) {
        this.counterId = counterId;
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

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

}
