/*
 * Runs the data migration endpoints against DBF files that DbfFiles writes into a temporary
 * folder, then checks the rows each job leaves behind through a JdbcTemplate. A test writes the
 * old system's records, posts a filter naming the file and an optional date range, and expects an
 * empty response for success or the error text otherwise. Codes come from unique and bill numbers
 * from number, and the queries pick a test's own rows by those values. Some tests write into the
 * old system's fixed folder instead and delete those files in finally. Others call readers, beans
 * or SqlPersistenceService directly.
 */
package com.norvemex.greenbook.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvemex.dummy.DummySaleItemReader;
import com.norvemex.dummy.DummySaleVO;
import com.norvemex.dummy.DummySalesReader;
import com.norvemex.dummy.DummySingleton;
import com.norvemex.greenbook.WebLayerTestBase;
import com.norvemex.greenbook.business.MigrationService;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.jsf.beans.MigrationSalesBean;
import com.norvemex.greenbook.persistence.SqlPersistenceService;

/**
 * The data migration page's jobs: each imports a DBF file of the old shop system that the test
 * writes itself.
 */
public class MigrationTest extends WebLayerTestBase {

	/**
	 * Field layouts in the DbfFiles spec format, one per old-system file. Each row array in the
	 * tests gives its values in exactly this column order.
	 */
	private static final String STOCK = "ITEMCODE:C,ITEMNAME:C,MRP:N,SUPPCODE:C,PPRICE:N,PRICE1:N,QTY:N,LOCATION:C,UNIT:C,TAXPER:N,EANCODE:C";
	private static final String PURCHASE = "ORDERNO:C,DATE:D,SUPPCODE:C,SUPPNAME:C,TIN:C,INVNO:C,INVDATE:D,INVAMT:N,USERID:C";
	private static final String PITEM = "ORDERNO:C,ITEMCODE:C,ITEMNAME:C,MRP:N,QTY:N,PRICE:N,PPRICE:N,PRICE1:N,PROFIT1:N,PRICE2:N,"
			+ "PROFIT2:N,PRICE3:N,PROFIT3:N,NETVALUE:N,GROSSVALUE:N,TAXAMT:N,TAXPER:N,TOTAL:N,DISCAMT:N,DISCPER:N,FREE:N,WASTAGE:N";
	private static final String SALES = "ORDERNO:C,DATE:D,USERID:C,BILLAMT:N,BILLTYPE:C,CUSTCODE:C,CUSTNAME:C,CREDCARD:C,PAID:N";
	private static final String SITEM = "ORDERNO:C,DATE:D,USERID:C,ITEMCODE:C,ITEMNAME:C,MRP:N,NETAMT:N,PRICE:N,QTY:N,LC:N,TAXPER:N";
	private static final String ACC_MAS = "ACCCODE:C,HEAD:C,AGCODE:C,KGST:C,ADDRESS1:C,ADDRESS2:C,PHONE:C,USERID:C";
	private static final String ACC_TRAN = "ACCCODE:C,TRANSNO:C,NARRATION:C,CR:N,DB:N,DATE:D,TRANSTYPE:C,USERID:C";

	/**
	 * Record dates at midnight. MAY10 and MAY11 lie inside the two-day range the sales tests use,
	 * while MAY09 and MAY12 lie just outside it.
	 */
	private static final Date MAY09 = date("2013-05-09"), MAY10 = date("2013-05-10"), MAY11 = date("2013-05-11"),
			MAY12 = date("2013-05-12");

	/**
	 * JUnit creates and removes this folder for every test, so files made through write do not
	 * outlive the test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private JdbcTemplate db;

	@Before
	public void setUpDb() {
		db = jdbc();
	}

	private static Date date(String text) {
		try {
			// A plain yyyy-MM-dd text of ten characters gets " 00:00" appended and parses to
			// midnight in the default time zone. Parse errors are rethrown unchecked so the static
			// constants can call this method.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text.length() > 10 ? text : text + " 00:00");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A bill or order number no earlier run has used. */
	private static long number() {
		// nextInt yields 0 to 99,999,999, so the result lies between 900,000,000 and 999,999,999,
		// and n + 6 still fits easily in a long.
		return 900_000_000L + new Random().nextInt(100_000_000);
	}

	/**
	 * Writes into the temporary folder and returns the path string the migration filter expects.
	 */
	private String write(String file, String fields, Object[][] rows, int... deleted) throws Exception {
		return DbfFiles.write(dir.getRoot(), file, fields, rows, deleted).getPath();
	}

	/**
	 * Posts a map with the keys filePath, dateFrom and dateTo. The response body is the job's
	 * result, which the tests expect to be empty on success.
	 */
	private String migrate(String path, String file, String dateFrom, String dateTo) throws Exception {
		Map<String, Object> filter = new HashMap<>();
		filter.put("filePath", file);
		filter.put("dateFrom", dateFrom);
		filter.put("dateTo", dateTo);
		return post(path, filter);
	}

	/**
	 * Both dates stay null for jobs run without a range.
	 */
	private String migrate(String path, String file) throws Exception {
		return migrate(path, file, null, null);
	}

	/**
	 * queryForMap requires exactly one row, so a missing or duplicated record fails the test here.
	 */
	private Map<String, Object> row(String sql, Object... args) {
		return db.queryForMap(sql, args);
	}

	@Test
	public void itemsAreMigratedThenNewOnesAddedAndChangesListed() throws Exception {
		String rice = unique("M8"), oil = unique("M8"), gone = unique("M8"), salt = unique("M8");
		// Row index 2 is marked deleted, so the gone item must not be migrated.
		String file = write("STOCK.DAT", STOCK, new Object[][] {
				{ rice, "rice", 60.0, "SUP1", 45.0, 55.0, 10.0, null, "KG", 5.0, "EAN" + rice },
				{ oil, "oil", 150.0, null, 120.0, 140.0, 3.0, "R2", null, 12.0, null },
				{ gone, "deleted", 10.0, null, 8.0, 9.0, 1.0, null, null, 5.0, null } }, 2);
		assertEquals("", migrate("/migrateSowareMasterItems", file));
		Map<String, Object> item = row("select * from itmmst where itmcod = ?", rice);
		// The name is stored upper-cased and the source marker is MIG. PRICE1 becomes the selling
		// price and QTY the stock quantity.
		assertEquals("RICE", item.get("ITMNAM"));
		assertEquals("EAN" + rice, item.get("BARCOD"));
		assertEquals("MIG", item.get("RECSRC"));
		assertEquals(55.0, item.get("SLGPRC"));
		assertEquals(10.0, item.get("STKQTY"));
		assertEquals(0, (int) db.queryForObject("select count(*) from itmmst where itmcod = ?", Integer.class, gone));

		// The old system changed the rice MRP and added salt: only salt is taken over.
		file = write("STOCK.DAT", STOCK, new Object[][] {
				{ rice, "rice", 65.0, "SUP1", 45.0, 55.0, 10.0, null, "KG", 5.0, "EAN" + rice },
				{ oil, "oil", 150.0, null, 120.0, 140.0, 3.0, "R2", null, 12.0, null },
				{ salt, "salt", 20.0, null, 15.0, 18.0, 4.0, null, null, 5.0, null } });
		// Only codes absent from the table are added: salt is inserted, while rice keeps its
		// stored MRP of 60 rather than the file's 65.
		assertEquals("", migrate("/migrateNewlyAddedSowareItems", file));
		assertEquals(60.0, row("select mrp from itmmst where itmcod = ?", rice).get("MRP"));
		assertEquals("SALT", row("select itmnam from itmmst where itmcod = ?", salt).get("ITMNAM"));

		List<String> changed = new ArrayList<>();
		// Each element pairs the stored item at index 0 with the file's item at index 1. Only
		// rice, whose MRP went from 60 to 65, may be listed; the unchanged oil and the just-added
		// salt may not.
		for (JsonNode pair : json(migrate("/compareItems4Change", file))) {
			changed.add(pair.get(1).get("itemCode").asText());
			if (rice.equals(pair.get(1).get("itemCode").asText())) {
				assertEquals(60.0, pair.get(0).get("mrp").asDouble(), 0);
				assertEquals(65.0, pair.get(1).get("mrp").asDouble(), 0);
			}
		}
		assertTrue(changed.contains(rice));
		assertTrue(!changed.contains(oil) && !changed.contains(salt));

		// An item code that is another item's barcode is refused.
		file = write("STOCK.DAT", STOCK, new Object[][] { { "EAN" + rice, "copy", 1.0, null, 1.0, 1.0, 1.0, null, null, 5.0, null } });
		// The new item code equals rice's barcode, so the job answers with this message instead of
		// an empty body.
		assertTrue(migrate("/migrateNewlyAddedSowareItems", file).endsWith("Barcode exists as item code for some item (vice-versa)"));
	}

	@Test
	public void aMigratedItemIsDeletedByCode() throws Exception {
		String code = unique("M8");
		String file = write("STOCK.DAT", STOCK, new Object[][] { { code, "soap", 30.0, null, 20.0, 25.0, 5.0, null, null, 18.0, null } });
		migrate("/migrateSowareMasterItems", file);
		// Deletion is keyed by code and the MIG source. The second, identical request finds
		// nothing and returns the not-found error.
		String filter = "{\"code\":\"" + code + "\",\"source\":\"MIG\"}";
		assertEquals("", post("/forceDeleteSowareSourcedItem", filter));
		assertEquals(0, (int) db.queryForObject("select count(*) from itmmst where itmcod = ?", Integer.class, code));
		assertEquals("DataManipulationException: Record not found with the provided filter data.",
				post("/forceDeleteSowareSourcedItem", filter));
	}

	@Test
	public void purchaseBillsAndTheirItemsAreMigrated() throws Exception {
		long order = number();
		String supplier = unique("M8");
		// The second bill, at index 1, is marked deleted and must not reach purbil.
		String bills = write("PURCHASE.DAT", PURCHASE, new Object[][] {
				{ "" + order, MAY10, supplier, "SUPPLIER", "32AAA", "INV1", MAY09, 450.0, "1 14:35 ADMIN" },
				{ "" + (order + 1), MAY10, supplier, "SUPPLIER", "32AAA", "INV2", MAY09, 10.0, "1 14:35 ADMIN" } }, 1);
		String items = write("PITEM.DAT", PITEM, new Object[][] { { "" + order, supplier, "RICE", 60.0, 10.0, 45.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 0.0, 0.0, 450.0, 450.0, 22.5, 5.0, 472.5, 0.0, 0.0, 0.0, 0.0 } });
		assertEquals("", migrate("/migrateAllPurchaseBills", bills));
		assertEquals("", migrate("/migrateAllPurchaseBillItems", items));

		Map<String, Object> bill = row("select * from purbil where puridr = ?", order);
		assertEquals(supplier, bill.get("DSRCOD"));
		// The entry time and user come from USERID, the financial year from the invoice date.
		assertEquals(date("2013-05-10 14:35"), bill.get("PURDAT"));
		assertEquals("ADMIN", bill.get("USRCOD"));
		assertEquals("2013-14", bill.get("FINYER"));
		assertEquals("MIG", bill.get("RECSRC"));
		assertEquals(0, (int) db.queryForObject("select count(*) from purbil where puridr = ?", Integer.class, order + 1));
		// Prices missing in the file: cost from the line total, selling price from the MRP.
		Map<String, Object> item = row("select * from purbilitm where puridr = ?", order);
		// TOTAL 472.5 divided by QTY 10 gives a cost of 47.25. PPRICE and PRICE1 are 0, so the MRP
		// of 60 becomes the selling price.
		assertEquals(47.25, item.get("PURPRC"));
		assertEquals(60.0, item.get("SLGPRC"));
	}

	@Test
	public void aPurchaseBillKeepsItsOwnInvoiceDate() throws Exception {
		long order = number();
		// The invoice is dated in March and the order in April, so the two dates fall on either
		// side of a financial-year boundary.
		Object[][] bill = { { "" + order, date("2013-04-02"), "SUP1", "SUPPLIER", "32AAA", "INV1", date("2013-03-28"), 300.0, "1 09:00 ADMIN" } };
		assertEquals("", migrate("/migrateAllPurchaseBills", write("PURCHASE.DAT", PURCHASE, bill)));
		Map<String, Object> saved = row("select * from purbil where puridr = ?", order);
		assertEquals(date("2013-03-28"), saved.get("INVDAT"));
		// The year follows the invoice date, giving "2012-13" rather than the order date's
		// "2013-14".
		assertEquals("2012-13", saved.get("FINYER"));

		// findPurchaseBillDetailsSoware reads the old system's fixed folder, so the same bill is
		// written there together with an empty item file, and both are removed in finally.
		File folder = new File("D:/SOWARE/12-13/1");
		folder.mkdirs();
		try {
			DbfFiles.write(folder, "PURCHASE.DAT", PURCHASE, bill);
			DbfFiles.write(folder, "PITEM.DAT", PITEM, new Object[0][]);
			JsonNode found = json(post("/findPurchaseBillDetailsSoware", "{\"billNumber\":" + order + "}"));
			// The returned invoice date is compared as epoch milliseconds.
			assertEquals(date("2013-03-28").getTime(), found.get("invoiceDate").asLong());
		} finally {
			new File(folder, "PURCHASE.DAT").delete();
			new File(folder, "PITEM.DAT").delete();
		}
	}

	@Test
	public void salesBillsOfTheChosenDaysAreMigratedAndOthersSkipped() throws Exception {
		long n = number();
		String customer = unique("M8");
		// Only n and n + 1 qualify. n + 2 has the customer code CANCEL, n + 3 at index 3 is marked
		// deleted, index 4 is blank, and n + 5 and n + 6 fall outside the date range.
		String bills = write("SALES.DAT", SALES, new Object[][] {
				{ "" + n, MAY10, "1 10:30 ADMIN", 115.0, "1", null, null, null, 200.0 },
				{ "" + (n + 1), MAY11, "2 11:45 BILLER", 140.0, "2", customer, "CUSTOMER", "4111", 0.0 },
				{ "" + (n + 2), MAY10, "1 12:00 ADMIN", 99.0, "1", "CANCEL", null, null, 0.0 },
				{ "" + (n + 3), MAY10, "1 12:00 ADMIN", 99.0, "1", null, null, null, 0.0 },
				{ null, null, null, null, null, null, null, null, null },
				{ "" + (n + 5), MAY09, "1 12:00 ADMIN", 99.0, "1", null, null, null, 0.0 },
				{ "" + (n + 6), MAY12, "1 12:00 ADMIN", 99.0, "1", null, null, null, 0.0 } }, 3);
		// The oil line at index 1 is deleted and the n + 6 line is outside the range, which leaves
		// one line, for bill n.
		String items = write("SITEM.DAT", SITEM, new Object[][] {
				{ "" + n, MAY10, null, "RICE1", "RICE", 60.0, 118.0, 59.0, 2.0, 45.0, 18.0 },
				{ "" + n, MAY10, null, "OIL1", "OIL", 150.0, 10.0, 10.0, 1.0, 5.0, 0.0 },
				{ "" + (n + 6), MAY12, null, "RICE1", "RICE", 60.0, 59.0, 59.0, 1.0, 45.0, 18.0 } }, 1);
		assertEquals("", migrate("/migrateSalesBills", bills, "2013-05-10", "2013-05-11"));
		assertEquals("", migrate("/migrateSalesBillItems", items, "2013-05-10", "2013-05-11"));

		assertEquals(Arrays.asList(n, n + 1),
				db.queryForList("select slsidr from slsbil where slsidr between ? and ? order by slsidr", Long.class, n, n + 6));
		Map<String, Object> cash = row("select * from slsbil where slsidr = ?", n);
		// Bill type 1 maps to C. The cash payment is the bill amount of 115, not the 200 in PAID,
		// and nothing is left on credit.
		assertEquals("C", cash.get("BILTYP"));
		assertEquals(115.0, cash.get("CSHPAYAMT"));
		assertEquals(0.0, cash.get("CDTAMT"));
		// USERID holds counter, time and user.
		assertEquals(date("2013-05-10 10:30"), cash.get("SLSTIM"));
		assertEquals("1", cash.get("CTRIDR"));
		assertEquals("ADMIN", cash.get("USRCOD"));
		Map<String, Object> credit = row("select * from slsbil where slsidr = ?", n + 1);
		// Bill type 2 maps to R, and the whole 140 goes to both the credit payment and the credit
		// amount.
		assertEquals("R", credit.get("BILTYP"));
		assertEquals(140.0, credit.get("CRDPAYAMT"));
		assertEquals(140.0, credit.get("CDTAMT"));

		List<Map<String, Object>> lines = db.queryForList("select * from slsbilitm where slsidr between ? and ?", n, n + 6);
		assertEquals(1, lines.size());
		// The net amount includes the tax.
		assertEquals(100.0, lines.get(0).get("NETRAT"));
		assertEquals(18.0, lines.get(0).get("TAXAMT"));
	}

	@Test
	public void salesItemsWithoutABillAreFoundAndGivenOne() throws Exception {
		long n = number();
		String items = write("SITEM.DAT", SITEM, new Object[][] {
				{ "" + n, MAY10, null, "RICE1", "RICE", 60.0, 55.0, 55.0, 1.0, 45.0, 5.0 },
				{ "" + n, MAY10, null, "OIL1", "OIL", 150.0, 60.0, 60.0, 1.0, 50.0, 12.0 } });
		// Only items are migrated here, so bill n does not exist yet.
		assertEquals("", migrate("/migrateSalesBillItems", items, "2013-05-10", "2013-05-10"));

		// The bean is built by hand and given the service from the context, instead of being taken
		// from the context.
		MigrationSalesBean bean = new MigrationSalesBean();
		bean.setService(context.getBean(MigrationService.class));
		// findOrphans fills the bean's item list, and both lines of n must be in it.
		bean.findOrphans();
		assertEquals(2, countOf(bean.getItems(), n));
		bean.adoptOrphans();
		Map<String, Object> bill = row("select * from slsbil where slsidr = ?", n);
		// The created bill sums its lines, 55 + 60 = 115, is of cash type and is attributed to
		// SYSTEM. Afterwards the bean's list holds no line of n.
		assertEquals(115.0, bill.get("SLSAMT"));
		assertEquals("C", bill.get("BILTYP"));
		assertEquals("SYSTEM", bill.get("USRCOD"));
		assertEquals(0, countOf(bean.getItems(), n));
	}

	@Test
	public void jdbcBatchKeepsTheSalesTimeAndClosesItsConnectionWhenItFails() throws Exception {
		SqlPersistenceService jdbcBatch = context.getBean(SqlPersistenceService.class);
		SalesBillData bill = new SalesBillData();
		bill.setSalesId(number());
		bill.setSalesTime(date("2013-05-10 14:35"));
		jdbcBatch.insertSowareBills(Arrays.asList(bill));
		// The time part 14:35 must survive the batch insert into sowslsbil.
		assertEquals(date("2013-05-10 14:35"), row("select slstim from sowslsbil where bilnum = ?", bill.getSalesId()).get("SLSTIM"));

		// an item name longer than its column fails the batch; no connection may stay open after it
		long since = db.queryForObject("select connection_id()", Long.class);
		SalesBillItemData item = new SalesBillItemData();
		item.setSalesItemName(String.join("", Collections.nCopies(300, "A")));
		try {
			jdbcBatch.insertSowareBillItems(Arrays.asList(item));
			fail();
		} catch (SQLException e) {
			// Any connection in this database with a higher id, other than the test's own, would
			// be one the failed batch left open.
			assertEquals(0, (int) db.queryForObject("select count(*) from information_schema.processlist where db = database() and id > ?"
					+ " and id <> connection_id()", Integer.class, since));
		}
	}

	@Test
	public void aBillMadeForItemsWithoutOneHasTheirSalesIdAsNumber() throws Exception {
		long n = number();
		String items = write("SITEM.DAT", SITEM, new Object[][] { { "" + n, MAY10, null, "RICE1", "RICE", 60.0, 55.0, 55.0, 1.0, 45.0, 5.0 } });
		migrate("/migrateSalesBillItems", items, "2013-05-10", "2013-05-10");
		MigrationSalesBean bean = new MigrationSalesBean();
		bean.setService(context.getBean(MigrationService.class));
		bean.findOrphans();
		bean.adoptOrphans();
		// The adopted bill's number is set to the sales id n.
		assertEquals(n, row("select bilnum from slsbil where slsidr = ?", n).get("BILNUM"));
	}

	/**
	 * Counts the items whose sales id equals salesId; an empty list gives 0.
	 */
	private static int countOf(List<SalesBillItemData> items, long salesId) {
		int count = 0;
		for (SalesBillItemData item : items) {
			count += item.getSalesId() == salesId ? 1 : 0;
		}
		return count;
	}

	@Test
	public void customersAndSuppliersAreMigratedWithTheirTransactions() throws Exception {
		String customer = unique("M8"), supplier = unique("M8"), cash = unique("M8"), lower = unique("M8").toLowerCase(),
				gone = unique("M8");
		// Row index 4 is deleted. The asserts below expect the CA group row and the lower-case
		// code not to become accounts.
		write("ACC_MAS.DAT", ACC_MAS, new Object[][] {
				{ customer, "CUSTOMER", "SD", "32CUST", "STREET 1", "TOWN", "12345", "ADMIN" },
				{ supplier, "SUPPLIER", "SC", "32SUPP", "ROAD 2", "CITY", "999", "ADMIN" },
				{ cash, "CASH", "CA", null, null, null, null, "ADMIN" },
				{ lower, "LOWER", "SD", null, null, null, null, "ADMIN" },
				{ gone, "DELETED", "SD", null, null, null, null, "ADMIN" } }, 4);
		// Only two of the customer's four records are expected to be migrated, the R and Y types.
		// The cash account's record has no migrated account to attach to.
		String transactions = write("ACC_TRAN.DAT", ACC_TRAN, new Object[][] {
				{ customer, "R1", "receipt", 100.0, 0.0, MAY10, "R", "1 10:00 ADMIN" },
				{ customer, null, "payment", 0.0, 140.0, MAY11, "Y", "1 11:00 ADMIN" },
				{ customer, "I1", "invoice", 0.0, 50.0, MAY11, "I", "1 11:00 ADMIN" },
				{ customer, "T1", "transfer", 0.0, 50.0, MAY11, "T", "1 11:00 ADMIN" },
				{ cash, "C1", "cash", 10.0, 0.0, MAY11, "R", "1 11:00 ADMIN" } });
		// The account file is passed by its path in the temporary folder, since write's return
		// value was not kept.
		assertEquals("", migrate("/migrateAllAccountHeads", new File(dir.getRoot(), "ACC_MAS.DAT").getPath()));
		assertEquals("", migrate("/migrateSowareAccountTransactions", transactions));

		assertEquals("CUSTOMER", row("select acttyp from actmst where actcod = ?", customer).get("ACTTYP"));
		assertEquals("SUPPLIER", row("select acttyp from actmst where actcod = ?", supplier).get("ACTTYP"));
		assertEquals(0, (int) db.queryForObject("select count(*) from actmst where actcod in (?, ?, ?)", Integer.class, cash,
				lower, gone));

		List<Map<String, Object>> txns = db.queryForList("select * from acttxn where actcod = ? order by txndat", customer);
		assertEquals(2, txns.size());
		assertEquals("R", txns.get(0).get("TXNTYP"));
		assertEquals("R1", txns.get(0).get("TXNREFNUM"));
		// The narration is stored upper-cased.
		assertEquals("RECEIPT", txns.get(0).get("TXNDTL"));
		assertEquals(date("2013-05-10 10:00"), txns.get(0).get("TXNDAT"));
		// The old system's CR is taken as debit and its DB as credit.
		assertEquals(100.0, txns.get(0).get("DBTAMT"));
		// Type Y is stored as V, and the missing TRANSNO becomes the reference "0". The record's
		// DB of 140 lands in CDTAMT.
		assertEquals("V", txns.get(1).get("TXNTYP"));
		assertEquals("0", txns.get(1).get("TXNREFNUM"));
		assertEquals(140.0, txns.get(1).get("CDTAMT"));
		assertEquals(0, (int) db.queryForObject("select count(*) from acttxn where actcod = ?", Integer.class, cash));

		String talkative = unique("M8");
		write("ACC_MAS.DAT", ACC_MAS, new Object[][] { { talkative, "TALKER", "SD", null, null, null, "0471 2345678, 9447 123456, 9447 654321", "ADMIN" } });
		// This three-number phone value makes the whole job fail with the message naming the
		// account.
		assertEquals("UnhandledException: Phone too lengthy for " + talkative,
				migrate("/migrateAllAccountHeads", new File(dir.getRoot(), "ACC_MAS.DAT").getPath()));
	}

	@Test
	public void accountTransactionsWithoutNarrationOrFullUserAreMigrated() throws Exception {
		String customer = unique("M8");
		write("ACC_MAS.DAT", ACC_MAS, new Object[][] { { customer, "CUSTOMER", "SD", null, null, null, null, "ADMIN" } });
		// R4 at index 3 is deleted, so three transactions remain, ordered R1 to R3 by reference.
		String transactions = write("ACC_TRAN.DAT", ACC_TRAN, new Object[][] {
				{ customer, "R1", null, 100.0, 0.0, MAY10, "R", "1 10:00 ADMIN" },
				{ customer, "R2", "no user", 20.0, 0.0, MAY11, "R", null },
				{ customer, "R3", "short user", 7.0, 0.0, MAY11, "R", "ADMIN" },
				{ customer, "R4", "deleted", 5.0, 0.0, MAY11, "R", "ADMIN" } }, 3);
		assertEquals("", migrate("/migrateAllAccountHeads", new File(dir.getRoot(), "ACC_MAS.DAT").getPath()));
		assertEquals("", migrate("/migrateSowareAccountTransactions", transactions));

		List<Map<String, Object>> txns = db.queryForList("select * from acttxn where actcod = ? order by txnrefnum", customer);
		assertEquals(3, txns.size());
		// A blank narration stays null.
		assertNull(txns.get(0).get("TXNDTL"));
		assertEquals(date("2013-05-10 10:00"), txns.get(0).get("TXNDAT"));
		// Without counter, time and user the transaction keeps the record's date.
		assertEquals(MAY11, txns.get(1).get("TXNDAT"));
		assertEquals(MAY11, txns.get(2).get("TXNDAT"));
		// A USERID holding only a user name sets no counter.
		assertNull(txns.get(2).get("CTRIDR"));
	}

	@Test
	public void salesBillsWithoutUserCustomerOrYearAreReadAndSaved() throws Exception {
		long n = number();
		// F_YEAR_CD is appended to the usual sales layout. Bill n has year 13 but no user, and
		// bill n + 1 has a user but no year.
		String fields = SALES + ",F_YEAR_CD:C";
		Object[][] rows = { { "" + n, MAY10, null, 40.0, "1", null, null, null, 40.0, "13" },
				{ "" + (n + 1), MAY10, "1 10:00 ADMIN", 50.0, "1", null, null, null, 50.0, null } };
		String bills = write("SALES.DAT", fields, rows);
		// The reader returns both rows whatever their year, with the missing user left null, and
		// the ranged read from n - 1 to n + 1 does the same.
		List<DummySaleVO> read = new DummySalesReader(bills).read();
		assertEquals(2, read.size());
		assertNull(read.get(0).getUserCode());
		assertNull(new DummySalesReader(bills).read(n - 1, n + 1).get(0).getUserCode());

		// The bean reads the old system's fixed folder and keeps financial year 13 only.
		File folder = new File("D:/SOWARE/12-13/1");
		folder.mkdirs();
		try {
			DbfFiles.write(folder, "SALES.DAT", fields, rows);
			DbfFiles.write(folder, "SITEM.DAT", SITEM + ",F_YEAR_CD:C",
					new Object[][] { { "" + n, MAY10, null, "RICE1", "RICE", 60.0, 59.0, 59.0, 1.0, 45.0, 0.0, null } });
			// Both readAndSave calls run in one transaction from the context's transaction
			// manager. The callback cannot throw checked exceptions, so they are rethrown
			// unchecked.
			new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).execute(status -> {
				try {
					context.getBean(DummySalesReader.class).readAndSave();
					context.getBean(DummySaleItemReader.class).readAndSave();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return null;
			});
		} finally {
			new File(folder, "SALES.DAT").delete();
			new File(folder, "SITEM.DAT").delete();
		}
		// Only bill n, the one with year 13, is saved, and its user stays null. Its item line has
		// no year, so it is not saved.
		assertEquals(Arrays.asList(n), db.queryForList("select slsidr from slsbil where slsidr between ? and ?", Long.class, n, n + 1));
		assertNull(row("select usrcod from slsbil where slsidr = ?", n).get("USRCOD"));
		assertEquals(0, (int) db.queryForObject("select count(*) from slsbilitm where slsidr = ?", Integer.class, n));
	}

	@Test
	public void aCustomQueryIsExecuted() throws Exception {
		String code = unique("M8");
		// The request body is the SQL statement itself, and success returns an empty body.
		assertEquals("", post("/executeCustomQuery", "insert into actmst (actcod, actnam) values ('" + code + "', 'BY QUERY')"));
		assertEquals("BY QUERY", row("select actnam from actmst where actcod = ?", code).get("ACTNAM"));
		// A failing statement returns the database's error text, here the missing-table message.
		assertTrue(post("/executeCustomQuery", "update nosuchtable set x = 1").contains("doesn't exist"));
	}

	@Test
	public void theOldSystemsItemsAndPurchasesAreReadFromItsFixedFolder() throws Exception {
		String code = unique("M8");
		long order = number();
		// The three files in the fixed folder feed both endpoints, and finally removes them so
		// that later tests reading the folder find none of them.
		File folder = new File("D:/SOWARE/12-13/1");
		folder.mkdirs();
		try {
			DbfFiles.write(folder, "STOCK.DAT", STOCK, new Object[][] { { code, "tea", 40.0, "SUP1", 30.0, 35.0, 2.0, null, null, 5.0, null } });
			DbfFiles.write(folder, "PURCHASE.DAT", PURCHASE, new Object[][] {
					{ "" + order, MAY10, "SUP1", "SUPPLIER", "32AAA", "INV1", MAY09, 300.0, "1 09:00 ADMIN" } });
			DbfFiles.write(folder, "PITEM.DAT", PITEM, new Object[][] { { "" + order, code, "TEA", 40.0, 10.0, 30.0, 30.0, 35.0,
					16.0, 0.0, 0.0, 0.0, 0.0, 300.0, 300.0, 15.0, 5.0, 315.0, 0.0, 0.0, 0.0, 0.0 } });
			JsonNode items = json(get("/findAllItemsSlimDataSoware")).get("data");
			assertEquals(1, items.size());
			// The single item's name comes back upper-cased.
			assertEquals("TEA", items.get(0).get("name").asText());
			JsonNode bill = json(post("/findPurchaseBillDetailsSoware", "{\"billNumber\":" + order + "}"));
			assertEquals("INV1", bill.get("invoiceNumber").asText());
			// The bill's details include the PITEM line with the same order number.
			assertEquals(code, bill.get("purchaseItemsList").get(0).get("itemCode").asText());
		} finally {
			for (String name : new String[] { "STOCK.DAT", "PURCHASE.DAT", "PITEM.DAT" }) {
				new File(folder, name).delete();
			}
		}
	}

	@Test
	public void migrationOutputIsSwitchedOnAndOff() throws Exception {
		// Two toggles restore the starting state, which the singleton shares with every other
		// test.
		boolean before = DummySingleton.get().isShowOutput();
		get("/toggleMigrationLogging");
		assertEquals(!before, DummySingleton.get().isShowOutput());
		get("/toggleMigrationLogging");
		assertEquals(before, DummySingleton.get().isShowOutput());
	}
}
