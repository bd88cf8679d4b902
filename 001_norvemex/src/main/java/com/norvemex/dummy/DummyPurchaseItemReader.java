/*
 * Reads purchase line items from a dBase-format file with the jdbf DbfReader, decoding text fields
 * as Cp866. Each public method opens its own reader and scans every record from front to back.
 * Each one skips deleted records and closes the reader in a finally block, even on failure, so no
 * open state is kept between calls and they can be made in any order. read picks the lines of one
 * order, and readAll takes every line and fills in missing prices. readForTax and
 * readDistinctItems keep only lines whose date falls in a given range.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.data.PurchaseBillItemData;
import com.nmdm.soware.vo.PurchaseTaxVO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

public class DummyPurchaseItemReader {

	private static final String FILE_NAME = "PITEM.DAT";

	private static final String FIELD_DATE = "DATE";
	private static final String FIELD_ORDER_NUMBER = "ORDERNO";
	private static final String FIELD_TAX_PERCENTAGE = "TAXPER";
	private static final String FIELD_NET_VALUE = "NETVALUE";
	private static final String FIELD_TAX_AMOUNT = "TAXAMT";
	private static final String FIELD_TOTAL = "TOTAL";
	private static final String FIELD_CODE = "ITEMCODE";
	private static final String FIELD_NAME = "ITEMNAME";

	/**
	 * Default source file. The one-argument constructor replaces it unless it is given null, and
	 * every read method opens this file afresh.
	 */
	File file = new File("D:/SOWARE/12-13/1/PITEM.DAT");

	public DummyPurchaseItemReader() {
		super();
	}

	public DummyPurchaseItemReader(String filePath) {
		if (filePath != null) {
			file = new File(filePath);
		}
	}

	/**
	 * Returns the lines whose ORDERNO equals purchaseId, in file order, or an empty list if none
	 * match. ORDERNO is parsed before the comparison, so a non-numeric value in any live record
	 * throws out of the method after the finally block has closed the reader.
	 */
	public List<PurchaseBillItemData> read(long purchaseId) throws IOException,
			ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;
		int orderNum = 0;
		List<PurchaseBillItemData> list = new ArrayList<PurchaseBillItemData>();
		PurchaseBillItemData vo = null;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				if (rec.isDeleted()) {
					continue;
				}
				// Parsed as an int and widened for the comparison with the long argument, so a
				// purchaseId beyond the int range can never match.
				orderNum = Integer.valueOf(rec.getString(FIELD_ORDER_NUMBER));
				if (orderNum != purchaseId) {
					continue;
				}
				vo = new PurchaseBillItemData();
				// Values are copied as stored, with no fallback for zeros, and PRICE1 and PROFIT1
				// are read with getDouble directly, so a bad value there throws instead of
				// becoming 0.
				vo.setBranchPrice(rec.getDouble("PRICE3"));
				vo.setBranchPricePercentage(rec.getDouble("PROFIT3"));
				vo.setDiscountAmount(rec.getDouble("DISCAMT"));
				vo.setDiscountPercentage(rec.getDouble("DISCPER"));
				vo.setFreeCount(rec.getDouble("FREE"));
				vo.setItemCode(rec.getString("ITEMCODE"));
				vo.setItemName(rec.getString("ITEMNAME"));
				vo.setMrp(rec.getDouble("MRP"));
				vo.setNetValue(rec.getDouble("NETVALUE"));
				vo.setGrossValue(rec.getDouble("GROSSVALUE"));
				vo.setPurchasePrice(rec.getDouble("PPRICE"));
				vo.setQuantity(rec.getDouble("QTY"));
				vo.setPurchaseRate(rec.getDouble("PRICE"));
				vo.setSellingPrice(rec.getDouble("PRICE1"));
				vo.setSellingPricePercentage(rec.getDouble("PROFIT1"));
				vo.setTaxAmount(rec.getDouble("TAXAMT"));
				vo.setTaxPercentage(rec.getDouble("TAXPER"));
				vo.setTotal(rec.getDouble("TOTAL"));
				vo.setWastagePercentage(rec.getDouble("WASTAGE"));
				vo.setWholeSalePrice(rec.getDouble("PRICE2"));
				vo.setWholeSalePricePercentage(rec.getDouble("PROFIT2"));
				list.add(vo);
			}
		} finally {
			reader.close();
		}
		System.out.println(list.size());
		return list;
	}

	/**
	 * Returns every live line across all orders, each tagged with its order number. Any failure
	 * while building one line is printed and rethrown as DummyUnhandledException with the order
	 * number, so one bad record ends the whole read.
	 */
	public List<PurchaseBillItemData> readAll() throws IOException,
			ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;
		int orderNum = 0;
		List<PurchaseBillItemData> list = new ArrayList<PurchaseBillItemData>();
		PurchaseBillItemData vo = null;
		try {
			while ((rec = reader.read()) != null) {
				rec.setStringCharset(stringCharset);
				if (rec.isDeleted()) {
					continue;
				}
				orderNum = Integer.valueOf(rec.getString(FIELD_ORDER_NUMBER));
				try {
					vo = new PurchaseBillItemData();
					vo.setPurchaseId(orderNum);
					vo.setDiscountAmount(rec.getDouble("DISCAMT"));
					vo.setDiscountPercentage(rec.getDouble("DISCPER"));
					vo.setFreeCount(rec.getDouble("FREE"));
					vo.setItemCode(rec.getString(FIELD_CODE));
					vo.setItemName(rec.getString(FIELD_NAME));
					vo.setMrp(rec.getDouble("MRP"));
					vo.setNetValue(rec.getDouble(FIELD_NET_VALUE));
					vo.setGrossValue(rec.getDouble("GROSSVALUE"));
					vo.setQuantity(rec.getDouble("QTY"));
					vo.setPurchaseRate(rec.getDouble("PRICE"));
					vo.setTaxAmount(rec.getDouble(FIELD_TAX_AMOUNT));
					vo.setTaxPercentage(rec.getDouble(FIELD_TAX_PERCENTAGE));
					vo.setTotal(rec.getDouble(FIELD_TOTAL));
					vo.setWastagePercentage(rec.getDouble("WASTAGE"));
				
					// Missing prices are derived from the other values of the item
					vo.setPurchasePrice(rec.getDouble("PPRICE"));
					if (vo.getPurchasePrice() == 0) {
						// Example: PPRICE 0, TOTAL 120 and QTY 10 give 12. With QTY 0 the double
						// division yields Infinity or NaN rather than throwing.
						vo.setPurchasePrice(vo.getTotal() / vo.getQuantity());
					}
					vo.setSellingPrice(getDoubleEither(rec,"PRICE1"));
					if (vo.getSellingPrice() == 0) {
						vo.setSellingPrice(vo.getMrp());
					}
					// Must come after the purchase price is settled, because the fallback margin
					// divides by it. Example: selling 15 and purchase 12 give (15-12)/12*100 = 25.
					vo.setSellingPricePercentage(getDoubleEither(rec,"PROFIT1"));
					if (vo.getSellingPricePercentage() == 0) {
						vo.setSellingPricePercentage((vo.getSellingPrice()-vo.getPurchasePrice())/vo.getPurchasePrice() *100);
					
					}
					list.add(vo);
				} catch (Exception e) {
					e.printStackTrace();
					String msg ="OrderNumber:" +orderNum;
					System.out.println(msg);
					throw new DummyUnhandledException(msg, e);
				}
			}
		} finally {
			reader.close();
		}
		System.out.println(list.size());
		return list;
	}
	/**
	 * Turns an unparseable numeric field into 0, so the zero fallbacks in readAll take over
	 * instead of the record failing.
	 */
	private double getDoubleEither(DbfRecord rec, String fieldName)
	{
		try {
			return rec.getDouble(fieldName);
		}catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Returns one tax row per live line whose DATE lies within from..to, with both ends inclusive
	 * to the millisecond. Lines with no date are left out, and from and to must be non-null.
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
				// Adding 0.7 before flooring rounds up once the fraction reaches .3: 4.2 gives 4,
				// 4.5 gives 5 and 12.3 gives 13.
				vo.setTaxPerc(Math.floor(rec.getDouble(FIELD_TAX_PERCENTAGE)+0.7));
				vo.setNetValue(rec.getDouble(FIELD_NET_VALUE));
				vo.setTaxAmount(rec.getDouble(FIELD_TAX_AMOUNT));
				vo.setTotal(rec.getDouble(FIELD_TOTAL));
				list.add(vo);
			}
		} finally {
			reader.close();
		}
		System.out.println(list.size());
		return list;
	}
	
	/**
	 * Collects the ITEMCODE of each live line dated within from..to inclusive. The HashSet keeps
	 * each code once, in no set order.
	 */
	public Set<String> readDistinctItems(Date from, Date to)
			throws IOException, ParseException {
		Charset stringCharset = Charset.forName("Cp866");
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		Date date = null;
		Set<String> list = new HashSet<String>();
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
			
				list.add(rec.getString(FIELD_CODE));
			}
		} finally {
			reader.close();
		}
		return list;
	}
}
