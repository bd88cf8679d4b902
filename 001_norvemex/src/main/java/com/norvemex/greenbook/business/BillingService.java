/*
 * Billing service where each public method runs in its own Spring transaction and hands the call
 * to the injected PersistenceService. It covers sales bills, purchase bills, failed temporary
 * bills and daily sales summaries. Only saveSalesBill makes a decision of its own, choosing
 * between insert and update. A private helper maps a saved sales bill onto an account transaction
 * record.
 */
package com.norvemex.greenbook.business;

import com.norvemex.greenbook.common.Literals;
import com.norvemex.greenbook.common.TransactionType;
import com.norvemex.greenbook.data.AccountTxnData;
import com.norvemex.greenbook.data.BillFilterData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseFilterData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesFilterData;
import com.norvemex.greenbook.data.SalesSummaryData;
import com.norvemex.greenbook.data.TempBillingData;
import com.norvemex.greenbook.data.TempBillingDetailsData;
import com.norvemex.greenbook.persistence.PersistenceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("billingService")
public class BillingService {

    @Autowired
    private PersistenceService dao;

    @Transactional
    public void insertTempBillSequence(TempBillingData data) {
        dao.insertTempBillSequence(data);
    }

    @Transactional
    public long saveSalesBill(SalesBillData billData) {
    	long salesId = 0L;
        // A salesId of 0 marks a bill never saved, so it takes the insert path; any other value is
        // treated as an existing bill to update, and the id returned is whatever the chosen DAO
        // call gives back.
        if(billData.getSalesId()==0) {
            salesId = dao.saveNewSalesBill(billData);
        } else {
        	salesId = dao.updateSalesBill(billData);
        }
        return salesId;
    }
    
    @Transactional
    public List<SalesBillData> findSalesBillwise(SalesFilterData filterData) {
        return dao.findSalesBillwise(filterData);
    }

	@Transactional
	public SalesBillData findBillDetails(BillFilterData filterData) {
		return dao.findBillDetails(filterData);
	}

	@Transactional
	public PurchaseBillData findPurchaseBillDetails(PurchaseFilterData filter) {		
		return dao.findPurchaseBillDetails(filter);
	}

	@Transactional
	public List<PurchaseBillData> findPurchaseBillsForHSNUpdation(PurchaseFilterData filter) {
		return dao.findPurchaseBillsForHSNUpdation(filter);
	}
	
	@Transactional
	public PurchaseBillData findInvoiceBill(PurchaseFilterData filter) {
		return dao.findInvoiceBill(filter);
	}

	/**
	 * updateStock and updateRates pass through untouched, so their effect is decided entirely by
	 * the persistence layer.
	 */
	@Transactional
	public Long savePurchaseBillOnly(PurchaseBillData data, boolean updateStock, boolean updateRates) {
		return dao.savePurchaseBill(data, updateStock, updateRates);
	}
	
	/**
	 * Builds a sales (type S) ledger entry that debits the customer for the whole bill amount with
	 * zero credit. The bill id becomes both the reference and the tail of the narration: id 42
	 * gives reference "42" and detail NARRATION_SALES followed by 42. Counter, record source,
	 * operation flag and user are copied from the bill.
	 */
	private AccountTxnData convertToAccountData(SalesBillData salesBill, long salesId) {
        AccountTxnData txndata = new AccountTxnData();
        txndata.setCode(salesBill.getCustomerCode());
        txndata.setTxnDate(salesBill.getSalesTime());
        txndata.setTxnType(TransactionType.S);
        txndata.setTxnReference(String.valueOf(salesId));
        txndata.setTxnDetail(Literals.NARRATION_SALES + salesId);
        txndata.setCreditAmount(0D);
        txndata.setDebitAmount(salesBill.getSalesAmount());
        txndata.setCounterId(salesBill.getCounterId());
        txndata.setRecordSource(salesBill.getRecordSource());
        txndata.setOperationFlag(salesBill.getOperationFlag());
        txndata.setUserCode(salesBill.getUserCode());
        return txndata;
    }

	@Transactional
	public List<TempBillingData> findFailedBills(SalesFilterData filter) {
		return dao.findFailedBills(filter);
	}

	@Transactional
	public List<TempBillingDetailsData> findFailedBillDetails(BillFilterData filter) {
		return dao.findFailedBillDetails(filter);
	}
	
	@Transactional
    public List<SalesSummaryData> findSalesPerDay(SalesFilterData filter) {
		return dao.findSalesPerDay(filter);
	}
	
}
