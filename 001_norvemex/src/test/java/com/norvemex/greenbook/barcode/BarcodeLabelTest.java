package com.norvemex.greenbook.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.norvemex.greenbook.WebLayerTestBase;
import com.norvemex.greenbook.common.SystemParameter;

import stubs.barcode.BarcodeLabelPrinterStub;

/**
 * Barcode labels go to the label printing service named by the PRINTER_BARCODE parameter: here the
 * stand-in, which appends every label file it gets to a file.
 */
public class BarcodeLabelTest extends WebLayerTestBase {

	private static File labels;
	private static String printer;

	private JdbcTemplate db;
	private List<String> previous;

	@BeforeClass
	public static void startPrinter() throws Exception {
		labels = File.createTempFile("labels", ".txt");
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		BarcodeLabelPrinterStub.main(new String[] { String.valueOf(port), labels.getPath() });
		printer = "http://127.0.0.1:" + port;
	}

	@Before
	public void pointToThePrinter() {
		db = jdbc();
		previous = db.queryForList("select sysparval from sysparmst where sysparcod = 'PRINTER_BARCODE' and sysparkey = 'DEFAULT'",
				String.class);
		if (previous.isEmpty()) {
			db.update("insert into sysparmst (sysparcod, sysparkey, sysparval) values ('PRINTER_BARCODE', 'DEFAULT', ?)", printer);
		} else {
			db.update("update sysparmst set sysparval = ? where sysparcod = 'PRINTER_BARCODE' and sysparkey = 'DEFAULT'", printer);
		}
		context.getBean(SystemParameter.class).init();
	}

	@After
	public void restorePrinter() {
		if (previous.isEmpty()) {
			db.update("delete from sysparmst where sysparcod = 'PRINTER_BARCODE' and sysparkey = 'DEFAULT' and sysparval = ?", printer);
		} else {
			db.update("update sysparmst set sysparval = ? where sysparcod = 'PRINTER_BARCODE' and sysparkey = 'DEFAULT'",
					previous.get(0));
		}
		context.getBean(SystemParameter.class).init();
	}

	private String printed() throws Exception {
		return new String(Files.readAllBytes(labels.toPath()), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void aLabelFileOfEachPackingReachesThePrinter() throws Exception {
		String rice = unique("B8"), oil = unique("B8");
		String before = printed();
		assertEquals("", post("/printBarcodeLabels", "{\"packingList\":["
				+ "{\"code\":\"" + rice + "\",\"name\":\"RICE\",\"mrp\":60,\"sellingPrice\":55,\"selfPacking\":true,"
				+ "\"packingUnits\":[{\"quantity\":250,\"unit\":\"gm\",\"packets\":7}]},"
				+ "{\"code\":\"" + oil + "\",\"name\":\"OIL\",\"mrp\":150,\"sellingPrice\":140,\"selfPacking\":false,"
				+ "\"packingUnits\":[{\"quantity\":1,\"unit\":\"nos\",\"packets\":6}]}]}"));
		String sent = printed().substring(before.length());
		String[] files = sent.split("\u001A\n");
		assertEquals(2, files.length);
		// Self packed: weight in the code, price of 250 gm at 55 a kg, three labels a sheet.
		assertTrue(files[0].contains("1W1j2204500930035" + rice + "_.25\n"));
		assertTrue(files[0].contains("QTY: 250 gm\n"));
		assertTrue(files[0].contains("SS Price Rs. 13.75\n"));
		assertTrue(files[0].contains("\nQ0003\n"));
		assertTrue(files[1].contains("1W1j2204500930035" + oil + "\n"));
		assertTrue(files[1].contains("MRP Rs.150.00\n"));
		assertTrue(files[1].contains("SS Price Rs.140.00\n"));
		assertTrue(files[1].contains("\nQ0002\n"));
	}

	@Test
	public void aHundredSheetsAreTooMany() throws Exception {
		String before = printed();
		assertEquals("Maximum labels allowed for a packet exceeded ( 297 )", post("/printBarcodeLabels", "{\"packingList\":["
				+ "{\"code\":\"" + unique("B8") + "\",\"name\":\"RICE\",\"mrp\":60,\"sellingPrice\":55,\"selfPacking\":true,"
				+ "\"packingUnits\":[{\"quantity\":1,\"unit\":\"kg\",\"packets\":298}]}]}"));
		assertEquals(before, printed());
	}
}
