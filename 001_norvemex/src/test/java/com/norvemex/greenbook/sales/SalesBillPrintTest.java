/*
 * Exercises sales bill printing from saved layout to printed output. The endpoint tests save a
 * layout through /saveSalesBillPrintConfig and print a bill through /printSalesBill on a printer
 * mapped in PrinterMappingBean. They then poll the PDF folder in the user's home and read back the
 * text or word positions with pdftotext. Each restores the earlier layout and sales mapping in
 * finally, because both persist. The in-process tests render the maker and painter Printables onto
 * a small image and compare pixel rows, either with a second drawing or with a blank page.
 */
package com.norvemex.greenbook.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvemex.greenbook.business.CopyOfSalesBillPrintPainter;
import com.norvemex.greenbook.business.SalesBillPrintMaker;
import com.norvemex.greenbook.business.SalesBillPrintPainter;
import com.norvemex.greenbook.common.SystemParameterMapping;
import com.norvemex.greenbook.data.BillPrintConfigData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.data.SalesBillItemData;
import com.norvemex.greenbook.data.SalesBillTaxData;
import com.norvemex.greenbook.data.SalesBillTaxDetailData;
import com.norvemex.greenbook.jsf.FacesTestSupport;
import com.norvemex.greenbook.jsf.beans.PrinterMappingBean;

public class SalesBillPrintTest extends SalesTestBase {

	/** Header, items, summary, tax rows and footer; tax rows show both halves and the total. */
	private static final String LAYOUT = "{\"billPrintConigData\":["
			+ row("header", "Invoice No:", false, 0, 0) + "," + row("header", "getSalesId", true, 300, 0) + ","
			+ row("items", "getSalesItemName", true, 0, 40) + "," + row("items", "getNetAmountDisplay", true, 700, 40) + ","
			+ row("saleSummary", "getSalesAmountDisplay", true, 600, 80) + ","
			+ row("taxdata", "getTaxPercentageDisplay", true, 0, 100) + "," + row("taxdata", "getCentralTaxAmount", true, 300, 100)
			+ "," + row("taxdata", "getStateTaxAmount", true, 500, 100) + ","
			+ row("taxdata", "getTotalTaxAmountDisplay", true, 720, 100) + "," + row("footer", "Thank you", false, 0, 300) + "]}";

	/**
	 * The label goes into the JSON unescaped, so it must hold no quote or backslash.
	 */
	private static String row(String type, String label, boolean expression, int left, int top) {
		return String.format("{\"type\":\"%s\",\"label\":\"%s\",\"expressionFlag\":%s,\"fontSize\":8,\"left\":%d,\"top\":%d}", type,
				label, expression, left, top);
	}

	@Test
	public void layoutIsSavedAndFoundWithTheExpressionNamesBySection() throws Exception {
		// Kept as the raw response so finally can post it back unchanged.
		String before = post("/findSalesBillPrintConfig", "{}");
		try {
			assertEquals("", post("/saveSalesBillPrintConfig", LAYOUT));
			JsonNode rows = json(post("/findSalesBillPrintConfig", "{}")).get("billPrintConigData");
			assertEquals(10, rows.size());
			assertEquals("getSalesId", rows.get(1).get("label").asText());
			assertTrue(rows.get(1).get("expressionFlag").asBoolean());
			assertEquals(300, rows.get(1).get("left").asInt());
		} finally {
			post("/saveSalesBillPrintConfig", before);
		}
		// bill, item and tax methods, split by a separator row each
		String names = post("/getSalesBillExpressions", "{}");
		// The separators are the first two quoted names starting with "==": bill methods lie
		// before the first, item methods between them, tax methods after the second.
		int first = names.indexOf("\"=="), second = names.indexOf("\"==", first + 1);
		assertTrue(names.indexOf("\"getSalesId\"") < first);
		assertTrue(names.indexOf("\"getSalesItemName\"") > first && names.indexOf("\"getSalesItemName\"") < second);
		assertTrue(names.indexOf("\"getCentralTaxAmount\"") > second);
	}

	@Test
	public void billPrintsOnTheMappedPrinterWithItsTaxRowsGroupedAndRounded() throws Exception {
		// two items at 5% (taxes 2.619.. and 1.0) and one at 18% (tax 18)
		String rice = item(5, 50, 55), salt = item(5, 15, 21), oil = item(18, 100, 118);
		// The items are listed rice, oil, salt, so the two 5% items are not adjacent and only
		// grouping by rate can join their tax.
		long id = bill("C", "", System.currentTimeMillis(), "BILLER", 0, rice, 55, 1, oil, 118, 1, salt, 21, 1);
		String layout = post("/findSalesBillPrintConfig", "{}");
		FacesTestSupport.install();
		PrinterMappingBean mapping = context.getBean(PrinterMappingBean.class);
		List<SystemParameterMapping> before = new ArrayList<>(mapping.getSales());
		try {
			post("/saveSalesBillPrintConfig", LAYOUT);
			assertEquals("Bill Not Found.", post("/printSalesBill", "{\"salesId\":-1}"));
			// Only a station called "nowhere" is mapped, so localhost, where the request comes
			// from, has no printer.
			map(mapping, "nowhere", "PDF");
			assertEquals("Printer is not configured or mapped for this machine.", post("/printSalesBill", "{\"salesId\":" + id + "}"));
			map(mapping, "localhost", "NO-SUCH-PRINTER");
			assertEquals("Configured printer NOT found in the server.", post("/printSalesBill", "{\"salesId\":" + id + "}"));

			map(mapping, "localhost", "PDF");
			// A second before the call, so printed() accepts any PDF modified from just before the
			// print onward.
			long start = System.currentTimeMillis() - 1000;
			assertEquals("", post("/printSalesBill", "{\"salesId\":" + id + "}"));
			// The trailing space stops the id from matching the start of a longer number.
			String text = printed(start, "Invoice No: " + id + " ");
			assertTrue(text, text.contains(rice + " 55.00"));
			assertTrue(text, text.contains(oil + " 118.00"));
			// 55 + 118 + 21 = 194 for the bill total.
			assertTrue(text, text.contains(" 194.00 "));
			// The 5% group sums 2.619.. and 1.0 to 3.619, printed as 3.62, and each half of 1.8095
			// prints as 1.81.
			assertTrue(text, text.contains("5.00 1.81 1.81 3.62 "));
			// The 18% row, tax 18 split into halves of 9, comes after the 5% row; its halves print
			// as "9.0", while rate and total print with two decimals.
			assertTrue(text, text.indexOf("5.00 1.81") < text.indexOf("18.00 9.0 9.0 18.00 "));
			assertTrue(text, text.contains("Thank you"));
		} finally {
			post("/saveSalesBillPrintConfig", layout);
			mapping.setSales(before);
			mapping.saveSalesMapping();
		}
	}

	@Test
	public void eachSectionStartsBelowTheLowestLineOfTheSectionAbove() throws Exception {
		// One item at 37, so its net amount prints as "37.00" and its tax row as "5.00".
		String salt = item(5, 30, 37);
		long id = bill("C", "", System.currentTimeMillis(), "BILLER", 0, salt, 37, 1);
		String layout = post("/findSalesBillPrintConfig", "{}");
		FacesTestSupport.install();
		PrinterMappingBean mapping = context.getBean(PrinterMappingBean.class);
		List<SystemParameterMapping> before = new ArrayList<>(mapping.getSales());
		try {
			map(mapping, "localhost", "PDF");
			// the last entry of the header and of the item row sits higher than the first
			String rows = row("header", "getSalesId", true, 300, 0) + "," + row("items", "getNetAmountDisplay", true, 600, 40) + ","
					+ row("items", "getSalesItemName", true, 0, 0) + "," + row("taxdata", "getTaxPercentageDisplay", true, 0, 0);
			// printedTops puts "Invoice" at top 80, below getSalesId at 0, and the items list a
			// top of 40 before one of 0; the item name lying below "Invoice" shows the item
			// section starts under the header's lowest line, and "Total" lying below "37.00" shows
			// the same for the summary.
			Map<String, Float> y = printedTops(id, "Invoice", rows + "," + row("saleSummary", "Total", false, 0, 40));
			assertTrue(y.toString(), y.get("Invoice") < y.get(salt));
			assertTrue(y.toString(), y.get("37.00") < y.get("Total"));
			// no summary: the tax rows still follow the items
			y = printedTops(id, "Receipt", rows);
			// A new header word makes printed() wait for this print's PDF rather than accept the
			// previous one.
			assertTrue(y.toString(), y.get("37.00") < y.get("5.00"));
		} finally {
			post("/saveSalesBillPrintConfig", layout);
			mapping.setSales(before);
			mapping.saveSalesMapping();
		}
	}

	@Test
	public void billPrintablesDrawOnePageTheSameEachTime() throws Exception {
		SalesBillData bill = sale("ONE", "TWO", "THREE");
		List<BillPrintConfigData> layout = layout(true);
		SalesBillPrintMaker maker = new SalesBillPrintMaker(bill);
		SalesBillPrintPainter painter = new SalesBillPrintPainter(bill, taxes(), layout);
		// Each printable is drawn once here and once more in the assertions; -1 as the first
		// differing row means the two drawings are identical.
		BufferedImage made = draw(maker), painted = draw(painter);
		assertEquals(-1, rows(made, draw(maker))[0]);
		assertEquals(-1, rows(painted, draw(painter))[0]);
		// The copy painter is only held to the page checks inside draw().
		draw(new CopyOfSalesBillPrintPainter(bill, taxes(), layout));
		// the maker's title lies inside the page
		assertTrue(rows(made, draw(NOTHING))[0] > 0);
	}

	@Test
	public void painterPrintsTaxRowsBelowTheSummaryAndNothingForAnUnsetField() throws Exception {
		// the header's customer name is unset
		SalesBillData bill = sale("ONE", "TWO", "THREE");
		BufferedImage noTax = draw(new SalesBillPrintPainter(bill, taxes(), layout(false)));
		BufferedImage withTax = draw(new SalesBillPrintPainter(bill, taxes(), layout(true)));
		// The first row that the tax row changes lies below the last row the tax-free layout
		// marks, so tax rows start under everything else, the summary at 80 included.
		assertTrue(rows(noTax, withTax)[0] > rows(noTax, draw(NOTHING))[1]);
	}

	/** A page with nothing drawn on it. */
	private static final Printable NOTHING = (g, f, page) -> page == 0 ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;

	/** Header with the unset customer name, items, a summary lower than the header, and the tax rows if asked. */
	private static List<BillPrintConfigData> layout(boolean tax) {
		List<BillPrintConfigData> layout = new ArrayList<>();
		String[][] rows = { { "header", "Bill", "0" }, { "header", "getCustomerName", "0" }, { "items", "getSalesItemName", "0" },
				{ "saleSummary", "Total", "80" }, { "taxdata", "getTaxPercentageDisplay", "0" } };
		// Copying four rows drops the taxdata row, so both layouts share the first four rows
		// exactly.
		for (String[] r : Arrays.copyOf(rows, tax ? 5 : 4)) {
			BillPrintConfigData d = new BillPrintConfigData();
			d.setType(r[0]);
			d.setLabel(r[1]);
			// Labels starting with "get" are expressions; "Bill" and "Total" print as plain text.
			d.setExpressionFlag(r[1].startsWith("get"));
			d.setTop(Integer.parseInt(r[2]));
			d.setFontSize(8);
			layout.add(d);
		}
		return layout;
	}

	private static SalesBillData sale(String... names) {
		SalesBillData bill = new SalesBillData();
		bill.setSaleItemsList(new ArrayList<>());
		for (String name : names) {
			SalesBillItemData item = new SalesBillItemData();
			item.setSalesItemName(name);
			bill.getSaleItemsList().add(item);
		}
		return bill;
	}

	private static SalesBillTaxData taxes() {
		SalesBillTaxData taxes = new SalesBillTaxData();
		SalesBillTaxDetailData row = new SalesBillTaxDetailData();
		row.setTaxPercentage(5);
		taxes.setTaxDetails(new ArrayList<>(Arrays.asList(row)));
		return taxes;
	}

	/** Page 1 of the printable in black on a white bill-wide image; asks for page 2 too, which must not exist. */
	private static BufferedImage draw(Printable printable) throws Exception {
		// White 216 by 300 pixels with black to draw in, so anything drawn shows as differing
		// pixels.
		BufferedImage image = new BufferedImage(216, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 216, 300);
		g.setColor(Color.BLACK);
		// Page 1 is asked on a fresh Graphics2D, so nothing it draws can mark the returned image.
		assertEquals(Printable.PAGE_EXISTS, printable.print(g, new PageFormat(), 0));
		assertEquals(Printable.NO_SUCH_PAGE, printable.print(image.createGraphics(), new PageFormat(), 1));
		return image;
	}

	/** The first and the last row in which the two images differ, -1 for none. */
	private static int[] rows(BufferedImage a, BufferedImage b) {
		int[] rows = { -1, -1 };
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				if (a.getRGB(x, y) != b.getRGB(x, y)) {
					// Only the first difference sets rows[0]; rows[1] moves with every later one
					// and ends at the lowest.
					rows[0] = rows[0] < 0 ? y : rows[0];
					rows[1] = y;
				}
			}
		}
		return rows;
	}

	/** Prints the bill with this layout below a header line of the given word, and gives the top of each printed word. */
	private Map<String, Float> printedTops(long id, String word, String rows) throws Exception {
		// Replaces the whole saved layout: the header word first at top 80, then the given rows.
		post("/saveSalesBillPrintConfig", "{\"billPrintConigData\":[" + row("header", word, false, 0, 80) + "," + rows + "]}");
		long start = System.currentTimeMillis() - 1000;
		assertEquals("", post("/printSalesBill", "{\"salesId\":" + id + "}"));
		// Waits for a PDF holding the word, so the newest file picked below is this print's.
		printed(start, word);
		File newest = null;
		for (File file : new File(System.getProperty("user.home"), "PDF").listFiles()) {
			newest = newest == null || file.lastModified() > newest.lastModified() ? file : newest;
		}
		// read until two reads agree, as cups-pdf may still be writing the file
		Map<String, Float> tops = new HashMap<>(), last = null;
		// The first pass compares an empty map with null, so there are at least two reads and at
		// most 20, half a second apart.
		for (int i = 0; i < 20 && !tops.equals(last); i++) {
			Thread.sleep(500);
			last = tops;
			tops = new HashMap<>();
			Process p = new ProcessBuilder("pdftotext", "-bbox", newest.getPath(), "-").start();
			try (Scanner in = new Scanner(p.getInputStream(), "UTF-8")) {
				// Each match gives a word's yMin and its text; putIfAbsent keeps the first
				// position reported for a repeated word.
				while (in.findWithinHorizon("yMin=\"([0-9.]+)\"[^>]*>([^<]*)<", 0) != null) {
					tops.putIfAbsent(in.match().group(2), Float.valueOf(in.match().group(1)));
				}
			}
		}
		return tops;
	}

	@Test
	public void barcodeServiceUrlIsSaved() throws Exception {
		FacesTestSupport.install();
		PrinterMappingBean mapping = context.getBean(PrinterMappingBean.class);
		String before = mapping.getBarcodeService();
		try {
			// A unique value, so the check below cannot pass on one saved earlier.
			mapping.setBarcodeService("http://127.0.0.1:1/" + unique("B"));
			mapping.saveBarcoderService();
			// Installing again and fetching the bean anew reads back the saved value, not the
			// field just set.
			FacesTestSupport.install();
			assertEquals(mapping.getBarcodeService(), context.getBean(PrinterMappingBean.class).getBarcodeService());
		} finally {
			mapping.setBarcodeService(before);
			mapping.saveBarcoderService();
		}
	}

	/** Maps the station alone to the printer, as the printer mapping view does. */
	private static void map(PrinterMappingBean mapping, String station, String printer) {
		// Clearing first leaves the named station as the only mapping; addSalesMapping's new row
		// is then read at index 0.
		mapping.getSales().clear();
		mapping.addSalesMapping();
		mapping.getSales().get(0).setParameter(station);
		mapping.getSales().get(0).setValue(printer);
		mapping.saveSalesMapping();
	}

	/** The text, spaces joined, of the PDF that cups-pdf writes after start and that holds the given text. */
	private static String printed(long start, String expected) throws Exception {
		String text = "";
		// Up to 60 polls half a second apart, about 30 seconds, ending once the text holds the
		// expected string.
		for (int i = 0; i < 60 && !text.contains(expected); i++) {
			Thread.sleep(500);
			File[] files = new File(System.getProperty("user.home"), "PDF").listFiles();
			for (File file : files == null ? new File[0] : files) {
				// Each pass keeps the text of the last file listed that was modified since start.
				if (file.lastModified() >= start) {
					Process p = new ProcessBuilder("pdftotext", "-layout", file.getPath(), "-").start();
					try (Scanner in = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A")) {
						// Whitespace runs become one space, which is why the expected strings use
						// single spaces between columns.
						text = in.hasNext() ? in.next().replaceAll("\\s+", " ") : "";
					}
				}
			}
		}
		assertTrue(text, text.contains(expected));
		return text;
	}
}
