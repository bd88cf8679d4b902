/*
 * Reads purchase headers from a dBase-format file with DbfReader, decoding text as Cp866. Each
 * method opens, fully or partly scans, and in a finally block closes its own reader, skipping
 * deleted records. readForTax gives date-filtered rows for tax listing, read finds one purchase by
 * order number, and readAll builds every header, adding an entry time taken from USERID to the
 * purchase date.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.data.PurchaseBillData;
import com.nmdm.framework.constants.ConstantLiterals;
import com.nmdm.soware.vo.PurchaseTaxVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class DummyPurchaseReader {

	private static final String FILE_NAME = "PURCHASE.DAT";

	private static final String FIELD_DATE = "DATE";
	private static final String FIELD_ORDER_NUMBER = "ORDERNO";
	private static final String FIELD_SUPPLIER = "SUPPCODE";
	private static final String FIELD_INVOICE = "INVNO";
	private static final String FIELD_INVOICE_DATE = "INVDATE";

	/**
	 * Default source file, replaced by the one-argument constructor unless it is given null.
	 */
	File file = new File("D:/SOWARE/12-13/1/PURCHASE.DAT");

	public DummyPurchaseReader() {
		super();
	}

	public DummyPurchaseReader(String filePath) {
		if (filePath != null) {
			file = new File(filePath);
		}
	}

	/**
	 * Returns one row per live purchase dated within from..to, inclusive at both ends. The invoice
	 * date is stored as a string formatted with ConstantLiterals.DATE_FORMAT, not as a Date.
	 */
	public List<PurchaseTaxVO> readForTax(Date from, Date to)
			throws IOException, ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;
		List<PurchaseTaxVO> list = new ArrayList<PurchaseTaxVO>();
		PurchaseTaxVO vo = null;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				if (rec.isDeleted()) {
					continue;
				}
				date = rec.getDate(FIELD_DATE);
				if (date == null || date.getTime() < from.getTime()
						|| date.getTime() > to.getTime()) {
					continue;
				}
				vo = new PurchaseTaxVO();
				vo.setDate(date);
				vo.setPurchaseNum(Integer.valueOf(rec
						.getString(FIELD_ORDER_NUMBER)));
				vo.setInvoiceNum(rec.getString(FIELD_INVOICE));
				vo.setInvoiceDateString(ConstantLiterals.DATE_FORMAT.format(rec
						.getDate(FIELD_INVOICE_DATE)));
				vo.setSupplierCode(rec.getString(FIELD_SUPPLIER));
				list.add(vo);
			}
		} finally {
			reader.close();
		}
		return list;
	}

	/**
	 * Stops at the first live record whose ORDERNO equals purchaseId and returns it as a header,
	 * or returns null when nothing matches. Because of the break, later records with the same
	 * number are never read.
	 */
	public PurchaseBillData read(long purchaseId) throws IOException,
			ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;
		int orderNum = 0;
		List<PurchaseBillData> list = new ArrayList<PurchaseBillData>();
		PurchaseBillData vo = null;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				if (rec.isDeleted()) {
					continue;
				}
				orderNum = Integer.valueOf(rec.getString("ORDERNO"));
				if (orderNum != purchaseId) {
					continue;
				}
				date = rec.getDate("DATE");
				vo = new PurchaseBillData();
				vo.setDistributorCode(rec.getString("SUPPCODE"));
				vo.setDistributorName(rec.getString("SUPPNAME"));
				vo.setGstNumber(rec.getString("TIN"));
				vo.setInvoiceAmount(rec.getDouble("INVAMT"));
				vo.setInvoiceDate(rec.getDate("INVDATE"));
				vo.setInvoiceNumber(rec.getString("INVNO"));
				vo.setPurchaseId(purchaseId);
				vo.setPurchaseDate(rec.getDate("DATE"));
				vo.setUserId(rec.getString("USERID"));
				break;
			}
		} finally {
			reader.close();
		}
		return vo;
	}

	/**
	 * Builds a header for every live purchase, in file order. One Calendar is reused across
	 * records, but it is reset from each purchase date before the time is applied.
	 */
	public List<PurchaseBillData> readAll() throws IOException, ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;
		int orderNum = 0;
		List<PurchaseBillData> list = new ArrayList<PurchaseBillData>();
		PurchaseBillData vo = null;
		Calendar c = Calendar.getInstance();
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				if (rec.isDeleted()) {
					continue;
				}
				orderNum = Integer.valueOf(rec.getString(FIELD_ORDER_NUMBER));
				date = rec.getDate(FIELD_DATE);
				vo = new PurchaseBillData();
				vo.setDistributorCode(rec.getString(FIELD_SUPPLIER));
				vo.setDistributorName(rec.getString("SUPPNAME"));
				vo.setGstNumber(rec.getString("TIN"));
				vo.setInvoiceAmount(rec.getDouble("INVAMT"));
				// A blank invoice date keeps the purchase date, from which the financial year is then taken.
				vo.setInvoiceDate(rec.getDate(FIELD_INVOICE_DATE) != null ? rec.getDate(FIELD_INVOICE_DATE) : date);
				vo.setInvoiceNumber(rec.getString(FIELD_INVOICE));
				vo.setPurchaseId(orderNum);
				vo.setPurchaseDate(rec.getDate(FIELD_DATE));
				// USERID holds the entry time (HH:MM) between the first and last
				// space, followed by the user id
				String user = rec.getString("USERID");
				// Example: "A 09:45 U1" gives user id U1 and time parts 09 and 45. With fewer than
				// two spaces the time substring throws, which ends the whole read.
				vo.setUserId(user.substring(user.lastIndexOf(" ") + 1));
				String[] time = user.substring(user.indexOf(" ") + 1,
						user.lastIndexOf(" ")).split(":");
				// Starting from the stored purchase date means only the hour and minute change.
				// The result then replaces the purchase date set above.
				c.setTime(vo.getPurchaseDate());
				c.set(Calendar.HOUR, Integer.valueOf(time[0]));
				c.set(Calendar.MINUTE, Integer.valueOf(time[1]));
				vo.setPurchaseDate(c.getTime());
				list.add(vo);
			}
		} finally {
			reader.close();
		}
		return list;
	}

}
