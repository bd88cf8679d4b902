package com.norvemex.greenbook.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvemex.greenbook.common.SystemParameterMapping;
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

	private static String row(String type, String label, boolean expression, int left, int top) {
		return String.format("{\"type\":\"%s\",\"label\":\"%s\",\"expressionFlag\":%s,\"fontSize\":8,\"left\":%d,\"top\":%d}", type,
				label, expression, left, top);
	}

	@Test
	public void layoutIsSavedAndFoundWithTheExpressionNamesBySection() throws Exception {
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
		int first = names.indexOf("\"=="), second = names.indexOf("\"==", first + 1);
		assertTrue(names.indexOf("\"getSalesId\"") < first);
		assertTrue(names.indexOf("\"getSalesItemName\"") > first && names.indexOf("\"getSalesItemName\"") < second);
		assertTrue(names.indexOf("\"getCentralTaxAmount\"") > second);
	}

	@Test
	public void billPrintsOnTheMappedPrinterWithItsTaxRowsGroupedAndRounded() throws Exception {
		// two items at 5% (taxes 2.619.. and 1.0) and one at 18% (tax 18)
		String rice = item(5, 50, 55), salt = item(5, 15, 21), oil = item(18, 100, 118);
		long id = bill("C", "", System.currentTimeMillis(), "BILLER", 0, rice, 55, 1, oil, 118, 1, salt, 21, 1);
		String layout = post("/findSalesBillPrintConfig", "{}");
		FacesTestSupport.install();
		PrinterMappingBean mapping = context.getBean(PrinterMappingBean.class);
		List<SystemParameterMapping> before = new ArrayList<>(mapping.getSales());
		try {
			post("/saveSalesBillPrintConfig", LAYOUT);
			assertEquals("Bill Not Found.", post("/printSalesBill", "{\"salesId\":-1}"));
			map(mapping, "nowhere", "PDF");
			assertEquals("Printer is not configured or mapped for this machine.", post("/printSalesBill", "{\"salesId\":" + id + "}"));
			map(mapping, "localhost", "NO-SUCH-PRINTER");
			assertEquals("Configured printer NOT found in the server.", post("/printSalesBill", "{\"salesId\":" + id + "}"));

			map(mapping, "localhost", "PDF");
			long start = System.currentTimeMillis() - 1000;
			assertEquals("", post("/printSalesBill", "{\"salesId\":" + id + "}"));
			String text = printed(start, "Invoice No: " + id + " ");
			assertTrue(text, text.contains(rice + " 55.00"));
			assertTrue(text, text.contains(oil + " 118.00"));
			assertTrue(text, text.contains(" 194.00 "));
			assertTrue(text, text.contains("5.00 1.81 1.81 3.62 "));
			assertTrue(text, text.indexOf("5.00 1.81") < text.indexOf("18.00 9.0 9.0 18.00 "));
			assertTrue(text, text.contains("Thank you"));
		} finally {
			post("/saveSalesBillPrintConfig", layout);
			mapping.setSales(before);
			mapping.saveSalesMapping();
		}
	}

	@Test
	public void barcodeServiceUrlIsSaved() throws Exception {
		FacesTestSupport.install();
		PrinterMappingBean mapping = context.getBean(PrinterMappingBean.class);
		String before = mapping.getBarcodeService();
		try {
			mapping.setBarcodeService("http://127.0.0.1:1/" + unique("B"));
			mapping.saveBarcoderService();
			FacesTestSupport.install();
			assertEquals(mapping.getBarcodeService(), context.getBean(PrinterMappingBean.class).getBarcodeService());
		} finally {
			mapping.setBarcodeService(before);
			mapping.saveBarcoderService();
		}
	}

	/** Maps the station alone to the printer, as the printer mapping view does. */
	private static void map(PrinterMappingBean mapping, String station, String printer) {
		mapping.getSales().clear();
		mapping.addSalesMapping();
		mapping.getSales().get(0).setParameter(station);
		mapping.getSales().get(0).setValue(printer);
		mapping.saveSalesMapping();
	}

	/** The text, spaces joined, of the PDF that cups-pdf writes after start and that holds the given text. */
	private static String printed(long start, String expected) throws Exception {
		String text = "";
		for (int i = 0; i < 60 && !text.contains(expected); i++) {
			Thread.sleep(500);
			File[] files = new File(System.getProperty("user.home"), "PDF").listFiles();
			for (File file : files == null ? new File[0] : files) {
				if (file.lastModified() >= start) {
					Process p = new ProcessBuilder("pdftotext", "-layout", file.getPath(), "-").start();
					try (Scanner in = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A")) {
						text = in.hasNext() ? in.next().replaceAll("\\s+", " ") : "";
					}
				}
			}
		}
		assertTrue(text, text.contains(expected));
		return text;
	}
}
