/*
 * Declares the operations that load data migrated from the old system. They insert sales bills and
 * their items, purchases and purchase items, and item master rows. Two more repair items without a
 * bill, and one runs a free-form SQL statement.
 */
package com.norvemex.greenbook.persistence;

import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseBillItemData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;

import java.util.List;

public interface MigrationDao {
	public void insertSowareBill(SalesBillData data);

	public void insertSowareBillItem(SalesBillItemData itemdata);

	public void insertSowareBills(List<SalesBillData> list);

	public void insertSowareBillItems(List<SalesBillItemData> list);

	/**
	 * Returns the sales bill items whose sales id matches no stored bill.
	 */
	List<SalesBillItemData> findOrphans();

	/**
	 * Creates and stores a bill for each group of orphan items.
	 */
	void adoptOrphans(List<SalesBillItemData> orphans);

	void executeCustomQuery(String query);

	void createBulkPurchaseItems(List<PurchaseBillItemData> list);

	void createBulkPurchase(List<PurchaseBillData> list);

	void createNewlyAddedSowareItems(List<ItemMasterData> list);

	void createBulkMasterItems(List<ItemMasterData> list);

}
