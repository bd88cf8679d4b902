/*
 * Imports master items, account heads, purchase and sales bills, and account transactions from
 * files read by the Dummy* readers, converts them to domain data, and writes them through
 * MigrationDao in bulk or through PersistenceService record by record. Item and purchase records
 * are tagged RecordSource.MIG, which lets deleteSowareSourcedMasterItems remove migrated items
 * later. Most import methods log a failure and rethrow it wrapped, so a bad record aborts the
 * whole run inside its transaction. compareItems4Change diffs file items against stored items by
 * item code without writing anything.
 */
package com.norvemex.greenbook.business;

import com.norvemex.dummy.BillNumberSorter;
import com.norvemex.dummy.DummyAccountMasterReader;
import com.norvemex.dummy.DummyAccountTxnReader;
import com.norvemex.dummy.DummyBillItemMerger;
import com.norvemex.dummy.DummyItemVO;
import com.norvemex.dummy.DummyPurchaseItemReader;
import com.norvemex.dummy.DummyPurchaseReader;
import com.norvemex.dummy.DummySaleItemReader;
import com.norvemex.dummy.DummySaleItemVO;
import com.norvemex.dummy.DummySaleVO;
import com.norvemex.dummy.DummySalesReader;
import com.norvemex.dummy.DummyStockReader;
import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.common.BillType;
import com.norvemex.greenbook.common.Literals;
import com.norvemex.greenbook.common.RecordSource;
import com.norvemex.greenbook.data.AccountMasterData;
import com.norvemex.greenbook.data.AccountTxnData;
import com.norvemex.greenbook.data.ItemFilterData;
import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.MigrationFilterData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseBillItemData;
import com.norvemex.greenbook.data.PurchaseFilterData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.exceptions.DataManipulationException;
import com.norvemex.greenbook.exceptions.UnhandledException;
import com.norvemex.greenbook.persistence.MigrationDao;
import com.norvemex.greenbook.persistence.PersistenceService;
import com.inventeon.framework.utils.InventeonDateUtils;
import com.nmdm.soware.helper.DateHelper;
import com.nmdm.soware.vo.ItemFilterVO;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class MigrationService {
	private static final Logger LOGGER = InventeonLogFactory.getLogger();

	@Autowired
	private PersistenceService dao;
	@Autowired
	private MigrationDao migrationDao;

	@Autowired
	private DummySalesReader salesReader;

	@Autowired
	private DummySaleItemReader salesItemReader;

	@Transactional
	public void deleteSowareSourcedMasterItems() {
		// The filter sets only the source, so every master item tagged MIG is deleted, which
		// includes every item added through convertSowareMasterItems.
		ItemFilterData filter = new ItemFilterData();
		filter.setSource(RecordSource.MIG.name());
		dao.forceDeleteMasterItems(filter);
	}

	@Transactional
	public void migrateAllAccountHeads(String filePath) {
		try {
			List<AccountMasterData> items = new DummyAccountMasterReader(filePath).readAllAccountHeads();
			for (AccountMasterData data : items) {
				// A phone longer than 30 characters stops the import. The exception is caught
				// below and rethrown as UnhandledException, so the caller sees
				// DataManipulationException only as the cause, and heads saved earlier in the loop
				// belong to the same transaction.
				if (data.getPhone() != null && data.getPhone().length() > 30) {
					LOGGER.debug(data);
					throw new DataManipulationException("Phone too lengthy for " + data.getCode());
				}
				dao.saveAccountMaster(data);
			}//end of for loop
		} catch (Exception e) {
			LOGGER.error(e);
			throw new UnhandledException(e);
		}

	}

	@Transactional
	public void migrateAllSowareMasterItems(String filePath) {
		ItemFilterVO filterVO = new ItemFilterVO();
		try {
			List<DummyItemVO> items = new DummyStockReader(filePath).read(filterVO);
			// Uses the same conversion as migrateNewlyAddedSowareItems; the two differ only in the
			// MigrationDao call.
			migrationDao.createBulkMasterItems(convertSowareMasterItems(items));
		} catch (ParseException | IOException e) {
			LOGGER.error(e);
			throw new DataManipulationException(e.getMessage());
		}
	}

	@Transactional
	public void migrateNewlyAddedSowareItems(String filePath) {
		ItemFilterVO filterVO = new ItemFilterVO();
		try {
			List<DummyItemVO> items = new DummyStockReader(filePath).read(filterVO);
			migrationDao.createNewlyAddedSowareItems(convertSowareMasterItems(items));
		} catch (Exception e) {
			LOGGER.error(e);
			throw new UnhandledException(e);
		}
	}

	@Transactional
	public void migrateSalesBills(MigrationFilterData filter) {
		try {
			LOGGER.debug(filter);
			// The window runs from the start of dateFrom's day to the end of dateTo's day, so
			// giving the same date for both covers that whole day.
			Date from = DateHelper.getStartOfDay(filter.getDateFrom());
			Date to = DateHelper.getEndOfDay(filter.getDateTo());
			List<SalesBillData> list = new DummySalesReader(filter.getFilePath()).read(from, to);
			LOGGER.info("Found  bills " + list.size());
			migrationDao.insertSowareBills(list);
			LOGGER.info("completed inserting salesBill master");
		} catch (Exception e) {
			LOGGER.info(filter);
			LOGGER.error(e);
			throw new UnhandledException(e);
		}
	}

	@Transactional
	public void migrateAllPurchaseBills(String filePath) {
		try {
			LOGGER.info("starting migration of purchase bilsssss ");
			List<PurchaseBillData> list = new DummyPurchaseReader(filePath).readAll();
			LOGGER.info("completed fetching bills. size of list " + list.size());
			for (PurchaseBillData bill : list) {
				// Each bill is tagged MIG and given a financial year derived from its invoice date
				// before the single bulk insert.
				bill.setRecordSource(RecordSource.MIG.name());
				bill.setFinancialYear(InventeonDateUtils.getFinancialYear(bill.getInvoiceDate()));
			}
			migrationDao.createBulkPurchase(list);
		} catch (Exception e) {
			LOGGER.error(e);
			throw new UnhandledException(e);
		}

	}

	@Transactional
	public void migrateAllPurchaseBillItems(String filePath) {
		try {
			LOGGER.info("starting migration of purchase migrateAllPurchaseBillItems");
			List<PurchaseBillItemData> list = new DummyPurchaseItemReader(filePath).readAll();
			LOGGER.info("completed fetching bills. size of list " + list.size());
			migrationDao.createBulkPurchaseItems(list);
		} catch (Exception e) {
			LOGGER.error(e);
			throw new UnhandledException(e);
		}
	}

	@Transactional
	public void updatePurchaseHsnCodes(@RequestBody PurchaseBillData data) {
		dao.updatePurchaseHsnCodes(data);
	}

	@Transactional
	public PurchaseBillData findPurchaseBillDetailsForHSNUpdation(PurchaseFilterData filter) {
		return dao.findPurchaseBillDetailsForHSNUpdation(filter);
	}

	@Transactional
	public void migrateSalesBillItems(MigrationFilterData filter) {
		try {
			LOGGER.info("starting migration of bill items (children)" + filter);
			// The date window is built exactly as in migrateSalesBills, so running both with one
			// filter imports bills and their items for the same period.
			Date from = DateHelper.getStartOfDay(filter.getDateFrom());
			Date to = DateHelper.getEndOfDay(filter.getDateTo());
			List<SalesBillItemData> list = new DummySaleItemReader(filter.getFilePath()).read(from, to);
			LOGGER.info("fetched bill item size " + list.size());
			migrationDao.insertSowareBillItems(list);
			LOGGER.info("completed inserting billItems (children)");

		} catch (Exception e) {
			LOGGER.error(e);
			throw new UnhandledException(e);
		}
	}

	@Transactional
	public void forceDeleteSowareSourcedItem(final ItemFilterData filter) {
		dao.forceDeleteMasterItems(filter);
	}

	@Transactional
	public void executeCustomQuery(String query) {
		migrationDao.executeCustomQuery(query);
	}

	/**
	 * Inserts each bill header with its own DAO call, then each item, linking items to bills only
	 * through the bill number copied into salesId.
	 */
	private List<SalesBillData> mergeBillingData(List<DummySaleVO> bills, List<DummySaleItemVO> billItems) {
		DummyBillItemMerger merger = new DummyBillItemMerger();
		List<SalesBillData> result = new ArrayList<>();

		for (DummySaleVO bill : bills) {
			SalesBillData data = new SalesBillData();
			data.setBillStatus(Literals.BILL_STATUS_ACTIVE);
			// A bill type code of 1 maps to C; any other value maps to R.
			data.setBillType(bill.getBillType() == 1 ? BillType.C.name() : BillType.R.name());
			data.setCreditCardNumber(bill.getCardNumber());
			data.setCustomerCode(bill.getCustomerCode());
			data.setCustomerName(bill.getCustomerName());
			data.setSalesAmount(bill.getBillAmount());
			data.setSalesId(bill.getBillNumber());
			data.setSalesTime(bill.getSaleDate());
			data.setRecordSource(RecordSource.MIG.name());
			data.setTenderCash(bill.getTenderCash());
			data.setUserCode(bill.getUserCode());

			migrationDao.insertSowareBill(data);
		}
		LOGGER.debug("completed bill master");

		for (DummySaleItemVO vo : billItems) {

			SalesBillItemData data = new SalesBillItemData();
			data.setMrp(vo.getMrp());
			data.setSalesId(vo.getBillNumber());
			data.setNetAmount(vo.getNetAmount());
			data.setSalesPrice(vo.getPrice());
			data.setSalesQty(vo.getQuantity());
			data.setSalesItemCode(vo.getItemCode());
			data.setSalesItemName(vo.getItemName());

			migrationDao.insertSowareBillItem(data);
		}
		return result;
	}

	/**
	 * Keeps input order and tags every converted item MIG.
	 */
	private List<ItemMasterData> convertSowareMasterItems(List<DummyItemVO> items) {
		List<ItemMasterData> list = new ArrayList<>();
		for (DummyItemVO vo : items) {
			ItemMasterData data = convert(vo);
			data.setRecordSource(RecordSource.MIG.name());
			list.add(data);
		}
		return list;
	}

	/**
	 * The numbered price slots map as follows: price1 to selling price, price3 to wholesale price,
	 * price4 to owner's price. Every converted item is marked active.
	 */
	private ItemMasterData convert(DummyItemVO vo) {
		ItemMasterData data = new ItemMasterData();
		data.setActiveFlag(Literals.FLAG_YES);
		data.setBarcode(vo.getBarcode());
		data.setDistributorCode(vo.getSupplierCode());
		data.setItemCode(vo.getCode());
		data.setItemName(vo.getName());
		data.setMrp(vo.getMrp());
		data.setOwnersPrice(vo.getPrice4());
		data.setPurchasePrice(vo.getPurchasePrice());
		data.setSellingPrice(vo.getPrice1());
		data.setStockQuantity(vo.getStock());
		data.setTaxPercentage(vo.getTaxPercentage());
		data.setWholesalePrice(vo.getPrice3());
		data.setUnit(vo.getUnit());
		return data;
	}

	@Transactional
	public List<SalesBillItemData> findOrphans() {
		return migrationDao.findOrphans();
	}

	@Transactional
	public void adoptOrphans(List<SalesBillItemData> list) {
		// Sorts the caller's list in place with BillNumberSorter before handing it to the DAO.
		Collections.sort(list, new BillNumberSorter());
		migrationDao.adoptOrphans(list);
	}

	@Transactional
	public void migrateSowareAccountTransactions(MigrationFilterData filter) {
		try {
			LOGGER.info("starting migration of acct txns" + filter);
			// Account heads are read first, with the reader's second argument set to true, and
			// passed to the transaction reader; each transaction is then saved with its own DAO
			// call.
			List<String> accountHeads = new DummyAccountMasterReader(filter.getFilePath(), true).readAccountHeads();
			List<AccountTxnData> list = new DummyAccountTxnReader(filter.getFilePath()).read(accountHeads);
			LOGGER.debug("fetched acct txns size " + list.size());
			for (AccountTxnData data : list) {
				dao.saveAccountTxnDetails(data);
			}

			LOGGER.info("completed inserting of acct txns");

		} catch (Exception e) {
			LOGGER.error(e);
			throw new UnhandledException(e);
		}
	}

	@Transactional
	public List<ItemMasterData[]> compareItems4Change(String filePath) {
		ItemFilterVO filterVO = new ItemFilterVO();
		List<ItemMasterData[]> changedItems = new ArrayList<>();
		try {
			List<DummyItemVO> items = new DummyStockReader(filePath).read(filterVO);
			List<ItemMasterData> sowareItems = convertSowareMasterItems(items);
			// The empty filter loads all stored items. popOutItem removes each match from this
			// list, so a stored item pairs with at most one file item, and a second file item with
			// the same code is compared against a blank item.
			List<ItemMasterData> systemItems = dao.findAllItems(new ItemFilterData());
			for (ItemMasterData sow : sowareItems) {
				ItemMasterData sys = popOutItem(sow, systemItems);
				if (sys == null) {
					// A file item with no stored counterpart is compared against an empty
					// ItemMasterData, so new items appear as pairs whose system side is blank.
					sys = new ItemMasterData();
				}
				if (sow.hasDifferenceWith(sys)) {
					// Each pair holds the stored item at index 0 and the file item at index 1.
					ItemMasterData[] arr = new ItemMasterData[2];
					arr[0] = sys;
					arr[1] = sow;
					changedItems.add(arr);
				}
			}
			return changedItems;
		} catch (Exception e) {
			LOGGER.error(e);
			throw new UnhandledException(e);
		}
	}

	/**
	 * Scans linearly for the first equal item code, and a stored item with a null code throws
	 * NullPointerException. When nothing matches, remove(null) leaves the list unchanged and null
	 * is returned.
	 */
	private ItemMasterData popOutItem(ItemMasterData search, List<ItemMasterData> list) {
		ItemMasterData found = null;
		for (ItemMasterData d : list) {
			if (d.getItemCode().equals(search.getItemCode())) {
				found = d;
				break;
			}
		}
		list.remove(found);
		return found;
	}
}
