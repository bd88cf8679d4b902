/*
 * Loads data migrated from the old system into the application's tables. Inserts go through the
 * Hibernate current session, so a caller must have a session bound, normally through a surrounding
 * transaction; the orphan query uses plain JDBC from the DataSource instead. Migrated bills and
 * items are tagged with the MIG record source. findOrphans feeds adoptOrphans, which builds cash
 * bills for items that have no bill and saves them through insertSowareBills. New item master rows
 * pass a primary-key existence filter and a barcode/code clash check before they are saved.
 */
package com.norvemex.greenbook.persistence;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.common.BillType;
import com.norvemex.greenbook.common.Constants;
import com.norvemex.greenbook.common.RecordSource;
import com.norvemex.greenbook.data.ItemMasterData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseBillItemData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.exceptions.DataManipulationException;
import com.norvemex.greenbook.persistence.entity.ItemMaster;
import com.norvemex.greenbook.persistence.entity.PurchaseBill;
import com.norvemex.greenbook.persistence.entity.PurchaseBillItem;
import com.norvemex.greenbook.persistence.entity.SalesBill;
import com.norvemex.greenbook.persistence.entity.SalesBillItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.math3.util.Precision;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * MigrationDao for loading data migrated from Soware
 * 
 *
 */
@Repository
public class SowareMigrationDao implements MigrationDao {

	private static final Logger log = InventeonLogFactory.getLogger();
	private static final DecimalFormat FORMAT = new DecimalFormat("#.##");

	@Autowired
	private SessionFactory sessionFactory;
	@Autowired
	private DataSource datasource;

	/**
	 * Any failure here is logged and swallowed, so one bad bill does not stop insertSowareBills.
	 * Item and purchase item inserts rethrow instead.
	 */
	public void insertSowareBill(SalesBillData data) {
		try {
			SalesBill salesBill = new SalesBill();
			salesBill.setSalesId(data.getSalesId());
			salesBill.setBillNumber(data.getBillNumber());
			salesBill.setBillType(data.getBillType());
			salesBill.setCreditCardNumber(data.getCreditCardNumber());
			salesBill.setCardPaidAmount(data.getCardPaidAmount());
			salesBill.setCashPaidAmount(data.getCashPaidAmount());
			// Only type R bills carry their full sales amount as credit. Every other type gets a
			// credit of 0.
			if (BillType.R.name().equals(data.getBillType())) {
				salesBill.setCreditAmount(data.getSalesAmount());
			} else {
				salesBill.setCreditAmount(0D);
			}
			salesBill.setBillStatus("A");
			salesBill.setCustomerCode(data.getCustomerCode());
			salesBill.setCustomerName(data.getCustomerName());
			salesBill.setCustomerAddress(data.getCustomerAddress());
			salesBill.setSalesAmount(data.getSalesAmount());
			salesBill.setSalesTime(data.getSalesTime());
			salesBill.setTenderCash(data.getTenderCash());
			salesBill.setUserCode(data.getUserCode());
			salesBill.setRecordSource(RecordSource.MIG.name());
			salesBill.setCounterId(data.getCounterId());
			salesBill.setCreatedUserCode(data.getUserCode());
			salesBill.setLastUpdatedUserCode(data.getUserCode());
			// Created and last-updated stamps reuse the original sale time and user, not the time
			// of migration.
			salesBill.setCreatedTime(data.getSalesTime());
			salesBill.setLastUpdatedTime(data.getSalesTime());
			sessionFactory.getCurrentSession().save(salesBill);
		} catch (Exception e) {
			log.warn(data.getBillNumber());
			log.error(data);
			log.error(e);
		}
	}

	@Override
	public void insertSowareBillItem(SalesBillItemData itemdata) {
		double netRate = 0D;
		try {
			SalesBillItem item = new SalesBillItem();
			item.setSalesItemCode(itemdata.getSalesItemCode());
			item.setSalesItemName(itemdata.getSalesItemName());
			item.setItemCodeDefault(itemdata.getSalesItemCode());
			item.setItemNameDefault(itemdata.getSalesItemName());
			item.setMrp(itemdata.getMrp());
			item.setNetAmount(itemdata.getNetAmount());
			item.setPurchasePrice(itemdata.getPurchasePrice());
			item.setSalesId(itemdata.getSalesId());
			item.setSalesItemCode(itemdata.getSalesItemCode());
			item.setSalesItemName(itemdata.getSalesItemName());
			item.setSalesPrice(itemdata.getSalesPrice());
			// Strips the tax out of the tax-inclusive net amount. For example, 118 at 18% gives
			// 11800 / 118 = 100.
			netRate = (itemdata.getNetAmount() * 100) / (100 + itemdata.getTaxPercentage());
			item.setNetRate(Precision.round(netRate, 2));
			item.setSalesQty(itemdata.getSalesQty());
			item.setSellingPriceDefault(itemdata.getSellingPriceDefault());
			item.setTaxPercentage(itemdata.getTaxPercentage());
			// The tax is the net amount minus the already rounded net rate. In the example above
			// that is 118 - 100 = 18.
			item.setTaxAmount(Precision.round(item.getNetAmount() - item.getNetRate(), 2));
			item.setRecordSource(RecordSource.MIG.name());
			item.setSalesDate(itemdata.getSalesDate());
			sessionFactory.getCurrentSession().save(item);
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder().append(ExceptionUtils.getRootCauseMessage(e));
			sb.append(" Reference: SalesNum :").append(itemdata.getSalesId());
			sb.append("  ItemCode:").append(itemdata.getSalesItemCode());
			log.error(itemdata);
			log.error(sb);
			log.error(e);
			// Rethrowing, with the root cause, sales id and item code, stops insertSowareBillItems
			// at the first failing item.
			throw new DataManipulationException(sb.toString());
		}
	}

	public void insertSowareBills(List<SalesBillData> list) {
		// Counts down and logs progress each time the remainder is a multiple of 3000. A list of
		// 7000 logs at 6000, 3000 and 0.
		long count = list.size();
		for (SalesBillData d : list) {
			insertSowareBill(d);
			count--;
			if (count % 3000 == 0)
				log.info("remaining to complete " + count);
		}
	}

	public void insertSowareBillItems(List<SalesBillItemData> list) {
		long count = list.size();
		for (SalesBillItemData d : list) {
			insertSowareBillItem(d);
			count--;
			// Same countdown, stepped by Constants.MAX_BATCH_INSERT_SIZE.
			if (count % Constants.MAX_BATCH_INSERT_SIZE == 0)
				log.info("remaining to complete " + count);
		}
	}

	@Override
	public List<SalesBillItemData> findOrphans() {
		List<SalesBillItemData> list = new ArrayList<SalesBillItemData>();
		// Selects items whose sales id matches no bill.
		String sql = "select * from slsbilitm where slsidr not in (select slsidr from slsbil)";
		// The connection, statement and result set are all closed on exit. A SQLException is
		// logged, and whatever rows were already read are returned.
		try (Connection conn = datasource.getConnection();
				PreparedStatement ps = conn.prepareStatement(sql);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				SalesBillItemData vo = new SalesBillItemData();
				vo.setSalesItemCode(rs.getString("SLSITMCOD"));
				vo.setSalesItemName(rs.getString("SLSITMNAM"));
				vo.setSalesId(rs.getLong("SLSIDR"));
				vo.setMrp(rs.getDouble("MRP"));
				vo.setSalesQty(rs.getDouble("SLSQTY"));
				vo.setSalesPrice(rs.getDouble("SLSPRC"));
				vo.setNetAmount(rs.getDouble("NETAMT"));
				vo.setSalesDate(rs.getDate("SLSDAT"));
				vo.setPurchasePrice(rs.getDouble("PURPRC"));
				list.add(vo);
			}
		} catch (SQLException e) {
			log.error(e);
		}
		log.info("returning list size " + list.size());
		return list;
	}

	@Override
	public void adoptOrphans(List<SalesBillItemData> orphans) {
		// Items must arrive grouped by sales id, because only a match with the previous item adds
		// to the current bill. If the same id reappears later, a second bill is made. For example,
		// ids 5,5,7 with net 10,20,30 give bill 5 worth 30 and bill 7 worth 30.
		List<SalesBillData> newBillList = new ArrayList<SalesBillData>();
		long prevBillNumber = 0l;
		SalesBillData newbill = null;
		for (SalesBillItemData vo : orphans) {
			if (prevBillNumber == vo.getSalesId()) {
				newbill.setSalesAmount(newbill.getSalesAmount() + vo.getNetAmount());
			} else {
				newbill = new SalesBillData();
				newbill.setSalesAmount(vo.getNetAmount());
				newbill.setBillStatus("A");
				// Adopted bills are cash bills with no customer, so insertSowareBill gives them a
				// credit amount of 0.
				newbill.setBillType(BillType.C.name());
				newbill.setSalesId(vo.getSalesId());
				// As for the bills migrated from the old system, the bill number is the sales id.
				newbill.setBillNumber(vo.getSalesId());
				newbill.setSalesTime(vo.getSalesDate());
				newbill.setRecordSource(RecordSource.MIG.name());
				newbill.setUserCode("SYSTEM");
				newBillList.add(newbill);
			}
			prevBillNumber = vo.getSalesId();
		}
		insertSowareBills(newBillList);
	}

	public List<SalesBillData> findDuplicateBills() {
		String sql = "SELECT slsdat,  count(*), bilnum, sum(slsamt) FROM sowslsbil group by bilnum having count(*) > 1 ";
		List<SalesBillData> list = new ArrayList<SalesBillData>();
		try (Connection conn = datasource.getConnection();
				PreparedStatement ps = conn.prepareStatement(sql)) {
			// statement is only prepared; results are not read yet
		} catch (SQLException e) {
			log.error(e);
		}
		return list;
	}

	@Override
	public void executeCustomQuery(String query) {
		// The string is run as given as a native statement on the current session. The
		// affected-row count is discarded.
		SQLQuery sql = sessionFactory.getCurrentSession().createSQLQuery(query);
		sql.executeUpdate();
	}

	public void createBulkPurchaseItems(List<PurchaseBillItemData> list) {
		for (PurchaseBillItemData data : list) {
			try {
				PurchaseBillItem purchaseItem = PurchaseBillItem.insertNewCascade(data,
						sessionFactory.getCurrentSession());
				purchaseItem.setRecordSource(RecordSource.MIG.name());
				// The record source is overwritten to MIG after the item is built, whatever the
				// data carried.
				sessionFactory.getCurrentSession().save(purchaseItem);
			} catch (Exception e) {
				StringBuilder sb = new StringBuilder().append(e.getMessage());
				sb.append(" Reference: OrderNum:").append(data.getPurchaseId());
				sb.append("  ItemCode:").append(data.getItemCode());
				log.error(data);
				log.error(sb);
				log.error(e);
				// The first failing item stops the loop. The message carries the purchase id and
				// item code.
				throw new DataManipulationException(sb.toString());
			}
		}
	}

	@Override
	public void createBulkPurchase(List<PurchaseBillData> list) {
		for (PurchaseBillData data : list) {
			// There is no catch here, so any failure propagates straight to the caller. The
			// purchase id is set before populateValues copies the remaining values.
			PurchaseBill purchase = new PurchaseBill();
			purchase.setPurchaseId(data.getPurchaseId());
			purchase.populateValues(data);
			sessionFactory.getCurrentSession().save(purchase);
		}
	}

	/*
	 * Method to filter out new items added to soware and add it to master file
	 * would recommend to run in isolation
	 * 
	 */
	@Override
	public void createNewlyAddedSowareItems(List<ItemMasterData> list) {
		List<ItemMasterData> updatedlist = new ArrayList<ItemMasterData>();
		for (ItemMasterData data : list) {
			// One primary-key lookup per item. Only codes with no existing master row are passed
			// on.
			ItemMaster master = (ItemMaster) sessionFactory.getCurrentSession().get(ItemMaster.class, data.getItemCode());
			log.info("checking for exist ..." + master);
			if (master == null) {
				updatedlist.add(data);
			}
		}
		this.createBulkMasterItems(updatedlist);
	}

	// Do not call directly, need to do filter
	@Override
	public void createBulkMasterItems(List<ItemMasterData> list) {
		for (ItemMasterData data : list) {
			// Runs before every insert and throws if the codes clash, which stops the loop at that
			// item.
			this.checkAmbiguity(data.getItemCode(), data.getBarcode());
			ItemMaster master = new ItemMaster();
			master.setActiveFlag(data.getActiveFlag());
			master.setBarcode(data.getBarcode());
			master.setRecordSource(data.getRecordSource());
			master.setDistributorCode(data.getDistributorCode());
			// Code and name are stored upper-cased.
			master.setItemCode(data.getItemCode().toUpperCase());
			master.setItemName(data.getItemName().toUpperCase());
			master.setMrp(data.getMrp());
			master.setOwnersPrice(data.getOwnersPrice());
			master.setPurchasePrice(data.getPurchasePrice());
			master.setSellingPrice(data.getSellingPrice());
			master.setSellingPricePercentage(data.getSellingPricePercentage());
			master.setStockQuantity(data.getStockQuantity());
			master.setTaxPercentage(data.getTaxPercentage());
			master.setWholesalePrice(data.getWholesalePrice());
			// A null unit is skipped, so the entity keeps its own default.
			if (data.getUnit() != null) {
				master.setUnit(data.getUnit());
			}
			sessionFactory.getCurrentSession().save(master);
		}

	}

	/**
	 * Rejects an item whose code is already some item's barcode. When a barcode is given, it also
	 * rejects the item if that barcode is already some item's code. An empty barcode only triggers
	 * the first check.
	 */
	private void checkAmbiguity(String itemCode, String barcode) {
		Criteria crit = sessionFactory.getCurrentSession().createCriteria(ItemMaster.class);
		if (StringUtils.isEmpty(barcode)) {
			crit.add(Restrictions.eq("barcode", itemCode));
		} else {
			crit.add(Restrictions.or(Restrictions.eq("barcode", itemCode), Restrictions.eq("itemCode", barcode)));
		}
		if (!crit.list().isEmpty()) {
			throw new DataManipulationException("Barcode exists as item code for some item (vice-versa)");
		}
	}

}
