/*
 * A Spring component that reads sale line items from a dBase-format file with DbfReader, decoding
 * text as Cp866. Three read variants return lists filtered by bill range, by date or not at all,
 * and they skip records with no ORDERNO, deleted records and undated ones. readAndSave applies a
 * financial-year filter and passes each remaining line to MigrationDao one at a time, pausing at
 * intervals. Each method opens its own reader and closes it in a finally block.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.persistence.MigrationDao;
import com.norvemex.greenbook.persistence.SqlPersistenceService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DummySaleItemReader {

	/**
	 * readAndSave calls hibernate, so it needs an instance taken from the Spring context.
	 * Instances built with the constructors get no injection.
	 */
	@Autowired
	private SqlPersistenceService dao;
	@Autowired
	private MigrationDao hibernate;

	private static final String FILE_NAME = "SITEM.DAT";

	private static final String FIELD_USER = "USERID";
	private static final String FIELD_AMOUNT = "BILLAMT";
	private static final String FIELD_BILL_TYPE = "BILLTYPE";
	private static final String FIELD_CUST_CODE = "CUSTCODE";
	private static final String FIELD_CC_NUMBER = "CREDCARD";
	private static final String FIELD_DATE = "DATE";
	private static final String FIELD_FINANCIAL_YEAR = "F_YEAR_CD";
	/**
	 * Default source file, replaced by the one-argument constructor unless it is given null.
	 */
	File file = new File("D:/SOWARE/12-13/1/SITEM.DAT");

	public DummySaleItemReader() {
		super();
	}

	public DummySaleItemReader(String filePath) {
		if (filePath != null) {
			file = new File(filePath);
		}
	}

	/**
	 * Counts every record readAndSave pulls from the file, including skipped ones. It is never
	 * reset, so repeated calls on the same instance report a running total.
	 */
	private long recordCount = 0;

	/**
	 * Returns every live, dated line that has an ORDERNO. A null ORDERNO is reported and skipped
	 * before the deleted check, and a non-numeric one makes Long.valueOf throw.
	 */
	public List<DummySaleItemVO> read() throws IOException, ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		String user = null;
		List<DummySaleItemVO> list = new ArrayList<DummySaleItemVO>();
		DummySaleItemVO vo = null;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				String bill = rec.getString("ORDERNO");
				if (bill == null) {
					System.out
							.println("Bill found NULL  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					continue;
				}
				user = rec.getString("USERID");
				if (rec.isDeleted()) {
					continue;
				}
				Date rDate = rec.getDate("DATE");
				if (rDate == null) {
					continue;
				}

				vo = new DummySaleItemVO();
				vo.setItemCode(rec.getString("ITEMCODE"));
				vo.setItemName(rec.getString("ITEMNAME"));
				vo.setMrp(rec.getDouble("MRP"));
				vo.setNetAmount(rec.getDouble("NETAMT"));
				vo.setPrice(rec.getDouble("PRICE"));
				vo.setQuantity(rec.getDouble("QTY"));
				vo.setBillNumber(Long.valueOf(bill));
				list.add(vo);
			}
		} finally {
			reader.close();
		}
		return list;
	}

	/**
	 * Example: start 100 and end 105 keep bills 101 to 104. The range check runs before the
	 * deleted and date checks, so out-of-range records are dropped early.
	 */
	public List<DummySaleItemVO> read(long startBillNumber, long endBillNumber)
			throws IOException, ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		String user = null;
		List<DummySaleItemVO> list = new ArrayList<DummySaleItemVO>();
		DummySaleItemVO vo = null;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				String bill = rec.getString("ORDERNO");
				if (bill == null) {
					System.out
							.println("Bill found NULL  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					continue;
				}
				long billnumber = Long.valueOf(bill);
				// Both bounds are exclusive
				if (billnumber <= startBillNumber || billnumber >= endBillNumber) {
					continue;
				}

				user = rec.getString("USERID");
				if (rec.isDeleted()) {
					continue;
				}

				Date rDate = rec.getDate("DATE");
				if (rDate == null) {
					continue;
				}

				vo = new DummySaleItemVO();
				vo.setItemCode(rec.getString("ITEMCODE"));
				vo.setItemName(rec.getString("ITEMNAME"));
				vo.setMrp(rec.getDouble("MRP"));
				vo.setNetAmount(rec.getDouble("NETAMT"));
				vo.setPrice(rec.getDouble("PRICE"));
				vo.setQuantity(rec.getDouble("QTY"));
				vo.setBillNumber(billnumber);
				list.add(vo);
			}
		} finally {
			reader.close();
		}
		return list;
	}

	/**
	 * Returns lines dated within fromDate..toDate inclusive, adding the purchase price from LC and
	 * the tax rate. ORDERNO is parsed before the date filter, so a non-numeric one throws even for
	 * a record outside the range.
	 */
	public List<SalesBillItemData> read(Date fromDate, Date toDate)
			throws IOException, ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		String user = null;
		List<SalesBillItemData> list = new ArrayList<SalesBillItemData>();
		SalesBillItemData vo = null;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				String bill = rec.getString("ORDERNO");
				if (bill == null) {
					System.out
							.println("Bill found NULL  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					continue;
				}
				long billnumber = Long.valueOf(bill);

				Date rDate = rec.getDate("DATE");
				if (rDate == null || rDate.getTime() < fromDate.getTime()
						|| rDate.getTime() > toDate.getTime()) {
					continue;
				}

				user = rec.getString("USERID");
				if (rec.isDeleted()) {
					continue;
				}

				vo = new SalesBillItemData();
				vo.setSalesItemCode(rec.getString("ITEMCODE"));
				vo.setSalesItemName(rec.getString("ITEMNAME"));
				vo.setMrp(rec.getDouble("MRP"));
				vo.setNetAmount(rec.getDouble("NETAMT"));
				vo.setSalesPrice(rec.getDouble("PRICE"));
				vo.setSalesQty(rec.getDouble("QTY"));
				vo.setSalesId(billnumber);
				vo.setSalesDate(rDate);
				vo.setPurchasePrice(rec.getDouble("LC"));
				vo.setTaxPercentage(rec.getDouble("TAXPER"));
				list.add(vo);
			}
		} finally {
			reader.close();
		}
		return list;
	}

	/**
	 * Sends each qualifying record straight to insertSowareBillItem in file order instead of
	 * building a list. An exception from an insert stops the run, and the reader is still closed.
	 */
	public void readAndSave() throws IOException, ParseException,
			SQLException, InterruptedException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		String user = null;
		SalesBillItemData vo = null;
		int batchInserts = 0;
		int batchCount = 0;
		DateTime start = DateTime.now();
		String finyear = null;
		try {
			while ((rec = reader.read()) != null) {
				recordCount++;
				rec.setStringCharset(stringCharset);
				String bill = rec.getString("ORDERNO");
				if (bill == null) {
					System.out
							.println("Bill found NULL  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
					continue;
				}
				long billnumber = Long.valueOf(bill);
				user = rec.getString("USERID");
				if (rec.isDeleted()) {
					System.out
							.println("\t\t\tDeleted item found .... " + bill);
					continue;
				}

				finyear = rec.getString("F_YEAR_CD");
				// Only an exact "13" passes; a blank F_YEAR_CD is skipped too.
				if (!"13".equals(finyear)) {
					System.out
							.println("\t\t\t Financial year not 13. Skipping "
									+ bill);
					continue;
				}

				Date rDate = rec.getDate("DATE");
				if (rDate == null) {
					System.out.println("\t\t\tDate is nulll ...." + bill);
					continue;
				}

				vo = new SalesBillItemData();
				vo.setSalesItemCode(rec.getString("ITEMCODE"));
				vo.setSalesItemName(rec.getString("ITEMNAME"));
				vo.setMrp(rec.getDouble("MRP"));
				vo.setNetAmount(rec.getDouble("NETAMT"));
				// The stored PRICE serves as both the default selling price and the actual sales
				// price.
				vo.setSellingPriceDefault(rec.getDouble("PRICE"));
				vo.setSalesPrice(vo.getSellingPriceDefault());
				vo.setSalesQty(rec.getDouble("QTY"));
				vo.setSalesId(billnumber);
				vo.setSalesDate(rec.getDate("DATE"));
				vo.setPurchasePrice(rec.getDouble("LC"));

				hibernate.insertSowareBillItem(vo);

				// Every 9 batches of 7000 items: report progress, run GC and pause
				batchInserts++;
				// The counter resets only when it reaches 7001, so each batch counts 7001 inserts.
				// The report, GC request and 3-second pause therefore come every 63,009 inserts (9
				// × 7001).
				if (batchInserts > 7000) {
					batchInserts = 0;
					batchCount++;
					if (batchCount % 9 == 0) {
						System.out.printf(
								"completed inserting batch item-bills."
										+ " Time elapsed %s \n", Minutes
										.minutesBetween(start, DateTime.now())
										.getMinutes());
						Runtime.getRuntime().gc();
						Thread.sleep(3000);
					}
				}
				// The per-item line is printed only while the shared DummySingleton setting is on.
				if (DummySingleton.get().isShowOutput()) {
					System.out.printf(" saving bill item %s \n", billnumber);
				}
			}
		} finally {
			reader.close();
		}
		System.out
				.println("************************************************************************************");
		System.out
				.println("Completed reading " + recordCount  + " records");
		System.out
				.println("************************************************************************************");
	}

}
