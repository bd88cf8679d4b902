package com.norvemex.greenbook.persistence;

import com.norvemex.greenbook.common.SystemParameterMapping;
import com.norvemex.greenbook.common.SystemParameterType;
import com.norvemex.greenbook.data.AccountFilterData;
import com.norvemex.greenbook.data.AccountMasterData;
import com.norvemex.greenbook.data.AccountPaymentData;
import com.norvemex.greenbook.data.AccountReceiptData;
import com.norvemex.greenbook.data.AccountTxnData;
import com.norvemex.greenbook.data.BillFilterData;
import com.norvemex.greenbook.data.BulkItemModifyData;
import com.norvemex.greenbook.data.ChequeData;
import com.norvemex.greenbook.data.FilterData;
import com.norvemex.greenbook.data.ItemBarcodeData;
import com.norvemex.greenbook.data.ItemFilterData;
import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.ItemPackingData;
import com.norvemex.greenbook.data.ItemSlimData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseFilterData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillPrintConfigData;
import com.norvemex.greenbook.data.SalesFilterData;
import com.norvemex.greenbook.data.SalesSummaryData;
import com.norvemex.greenbook.data.SpecialPriceData;
import com.norvemex.greenbook.data.TempBillingData;
import com.norvemex.greenbook.data.TempBillingDetailsData;
import com.norvemex.greenbook.data.UserData;

import java.util.List;
import java.util.Map;

/**
 * Persistence operations for system parameters, accounts, items, stock, sales and purchase bills,
 * and users.
 */
public interface PersistenceService {

	/**
	 * Parameters are grouped by SystemParameterType, with a list of mappings for each type.
	 */
	public Map<SystemParameterType, List<SystemParameterMapping>> findAllSystemParameters();

	/**
	 * Takes the same map shape that findAllSystemParameters returns.
	 */
	public void saveSystemParameters(Map<SystemParameterType, List<SystemParameterMapping>> mappings);

	public void insertTempBillSequence(TempBillingData data);

	public AccountMasterData findAccountDetails(AccountFilterData data);

	public List<AccountMasterData> findAccountsStartingWith(AccountFilterData filter);

	public long saveNewSalesBill(SalesBillData billData);

	public void forceDeleteMasterItems(ItemFilterData filter);

	public void bulkInactivateMasterItems(ItemFilterData filter);

	public List<ItemSlimData> findItemsStartingWith(ItemFilterData filter);

	public List<ItemMasterData> findItemDetails(ItemFilterData filter);

	/**
	 * Returns the distinct names of the items whose barcode starts with the first level
	 * characters of the given one (9 when level is 0).
	 */
	public List<String> findBarcodeBaseName(String barcode, int level);

	public List<ItemMasterData> findAllItems(ItemFilterData filter);

	public List<ItemMasterData> findAllItemsSlimData(ItemFilterData filter);

	public List<SalesBillData> findSalesBillwise(SalesFilterData filter);

	public SalesBillData findBillDetails(BillFilterData filter);

	public long updateSalesBill(SalesBillData billData);

	public void saveItemMaster(ItemMasterData data);

	public void deleteItemMaster(ItemMasterData data);

	public void saveSalesBillPrintConfig(SalesBillPrintConfigData data);

	public SalesBillPrintConfigData findSalesBillPrintConfig();

	public void saveBarcodeMigration(List<ItemBarcodeData> barcodes);

	public void saveAccountTxnDetails(AccountTxnData txnData);

	public List<AccountTxnData> findAccountTxns(AccountFilterData data);

	/**
	 * Returns the next item code without reserving it.
	 */
	public String findNextItemCode();

	public PurchaseBillData findPurchaseBillDetails(PurchaseFilterData filter);

	public void updatePurchaseHsnCodes(PurchaseBillData purchase);

	public List<PurchaseBillData> findPurchaseBillsForHSNUpdation(PurchaseFilterData filter);

	public PurchaseBillData findPurchaseBillDetailsForHSNUpdation(PurchaseFilterData filter);

	public PurchaseBillData findInvoiceBill(PurchaseFilterData filter);

	/**
	 * Method to save Purchase bill
	 */
	public long savePurchaseBill(PurchaseBillData purchaseData, boolean updateStock, boolean updateRates);

	public AccountMasterData saveAccountMaster(AccountMasterData accountMaster);
	
	public List<SpecialPriceData> findSpecialPrice(ItemFilterData filter);

	public List<UserData> findUserList();

	/**
	 * Overload of findAccountTxns that takes a list of transaction ids instead of an account filter.
	 */
	List<AccountTxnData> findAccountTxns(List<Long> transactionIds);

	void savePayment(AccountPaymentData paymentData);

	void saveReceipt(AccountReceiptData receiptData);

	public ItemPackingData findPackingDetails(String itemCode);

	public void savePackingDetails(ItemPackingData data);

	public void bulkModifyTaxPercentage(BulkItemModifyData data);
	
	public void saveUser(UserData user);
	/**
	 * When isResetting, the last login time is cleared; otherwise it is set to now.
	 */
	public void updatePassword(UserData user,boolean isResetting);
	/**
	 * Returns 1 when the user is referred to by bills or accounts and so only made inactive, 0
	 * when the user is deleted.
	 */
	public int deleteUser(UserData user);
	/**
	 * Always returns 1.
	 */
	public int activateUser(UserData user);
	public UserData validateUserCredentials(String userCode,String password);
	public List<TempBillingData> findFailedBills(SalesFilterData filter);
	public List<TempBillingDetailsData> findFailedBillDetails(BillFilterData filter);
	/**
	 * Sets the item's stock to its purchases minus its sales plus its transfers in minus out.
	 */
	void recalculateStock(String itemCode);
	void resetStockToZero(String code);
	/**
	 * Writes a transfer out of the item's given stock quantity, then recalculates its stock.
	 */
	void reduceFromStockValue(ItemSlimData slimItem);
	/**
	 * Writes a transfer in of the item's given stock quantity, then recalculates its stock.
	 */
	void addToStockValue(ItemSlimData slimItem);
	public ChequeData findChequeDetails(FilterData filter);
	public void cancelAccountTransaction(FilterData filter);
	/**
	 * Sets the three prices of each item and adds its given stock quantity to the stock.
	 */
	public void updateVegPrice(List<ItemMasterData> items);
	/**
	 * Returns one summary entry per day for the filter.
	 */
	List<SalesSummaryData> findSalesPerDay(SalesFilterData filter);
	List<AccountMasterData> findAccountList(AccountFilterData filter);
	
}
