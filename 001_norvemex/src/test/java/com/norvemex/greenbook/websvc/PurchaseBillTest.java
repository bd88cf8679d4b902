/*
 * Tests purchase bills through the endpoints: saving with or without new selling prices, editing a
 * saved bill, finding an invoice and filling in HSN codes. Items are created without stock, so
 * each stock figure checked is the sum of purchased quantities. Every test uses fresh item,
 * supplier and invoice codes. The supplier's ledger is read from MasterService to see the credit a
 * bill posts.
 */
package com.norvemex.greenbook.websvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvemex.greenbook.WebLayerTestBase;
import com.norvemex.greenbook.business.MasterService;
import com.norvemex.greenbook.data.AccountFilterData;
import com.norvemex.greenbook.data.AccountTxnData;

public class PurchaseBillTest extends WebLayerTestBase {

	private static String q(String json) {
		return json.replace('\'', '"');
	}

	private String item(String code, double sellingPrice) throws Exception {
		// No stock is added, so a new item starts at 0; an empty reply means it was saved.
		assertEquals("", post("/saveItemMaster", q("{'itemCode':'" + code + "','itemName':'" + code + "','mrp':100,'sellingPrice':" + sellingPrice
				+ ",'operationFlag':'I'}")));
		return code;
	}

	private JsonNode itemDetails(String code) throws Exception {
		return json(post("/findItemDetails", q("{'code':'" + code + "'}"))).get(0);
	}

	private String supplier() throws Exception {
		String code = unique("PS");
		post("/saveAccountMaster", q("{'code':'" + code + "','name':'" + code + " TRADERS','type':'SUPPLIER','operationFlag':'I'}"));
		return code;
	}

	/** A line: purchase item id (0 for new), item, quantity, selling price, HSN code or null. */
	private static String line(long id, String item, double quantity, double sellingPrice, String hsn) {
		// Every line has mrp 120, purchase price 80 and 12% tax; a null HSN goes in as JSON null.
		return q("{'purchaseItemId':" + id + ",'itemCode':'" + item + "','itemName':'" + item + "','quantity':" + quantity + ",'mrp':120,'purchasePrice':80,"
				+ "'sellingPrice':" + sellingPrice + ",'taxPercentage':12,'hsncode':" + (hsn == null ? "null" : "'" + hsn + "'") + "}");
	}

	private static String bill(long id, String supplier, String invoice, String date, double amount, String... lines) {
		// purchaseId 0 makes a new bill, a saved id updates that bill; purchase date equals
		// invoice date.
		return q("{'purchaseId':" + id + ",'distributorCode':'" + supplier + "','distributorName':'" + supplier + " TRADERS','invoiceNumber':'" + invoice
				+ "','invoiceDate':'" + date + "','purchaseDate':'" + date + "','invoiceAmount':" + amount + ",'purchaseItemsList':["
				+ String.join(",", lines) + "]}");
	}

	private List<AccountTxnData> ledger(String code) {
		AccountFilterData filter = new AccountFilterData();
		filter.setCode(code);
		return context.getBean(MasterService.class).findAccountTxns(filter);
	}

	@Test
	public void savingWithRatesRaisesStockChangesPricesAndCreditsTheDistributor() throws Exception {
		String supplier = supplier();
		String a = item(unique("PA"), 90), b = item(unique("PB"), 50);
		// Lines at purchase price 80 come to 1040, yet the supplier is credited 530, the invoice
		// amount.
		long id = Long.parseLong(post("/savePurchaseBillAndRate", bill(0, supplier, unique("IN"), "2026-06-10", 530,
				line(0, a, 10, 95, null), line(0, b, 3, 55, null))));

		assertEquals(10, itemDetails(a).get("stockQuantity").asDouble(), 0);
		// This endpoint copies the lines' selling prices onto the items: 90 to 95 and 50 to 55.
		assertEquals(95, itemDetails(a).get("sellingPrice").asDouble(), 0);
		assertEquals(55, itemDetails(b).get("sellingPrice").asDouble(), 0);
		List<AccountTxnData> ledger = ledger(supplier);
		assertEquals(1, ledger.size());
		assertEquals("P", ledger.get(0).getTxnType().name());
		// The single ledger row is a purchase, type P, referring to the bill by its id.
		assertEquals(String.valueOf(id), ledger.get(0).getTxnReference());
		assertEquals(530, ledger.get(0).getCreditAmount(), 0);
		assertEquals(2, json(post("/findPurchaseBillDetails", "{\"purchaseId\":" + id + "}")).get("purchaseItemsList").size());
	}

	@Test
	public void savingOnlyRaisesStockButKeepsPrices() throws Exception {
		String a = item(unique("PA"), 90);
		// Through /savePurchaseBillOnly the stock rises by 4, but the selling price stays at 90.
		post("/savePurchaseBillOnly", bill(0, supplier(), unique("IN"), "2026-06-10", 100, line(0, a, 4, 95, null)));

		assertEquals(4, itemDetails(a).get("stockQuantity").asDouble(), 0);
		assertEquals(90, itemDetails(a).get("sellingPrice").asDouble(), 0);
	}

	@Test
	public void savingAgainChangesQuantityReplacesAChangedItemAndTheCredit() throws Exception {
		String supplier = supplier();
		String a = item(unique("PA"), 90), b = item(unique("PB"), 50), c = item(unique("PC"), 40), invoice = unique("IN");
		long id = Long.parseLong(post("/savePurchaseBillAndRate", bill(0, supplier, invoice, "2026-06-10", 500,
				line(0, a, 10, 90, null), line(0, b, 3, 50, null))));
		JsonNode lines = json(post("/findPurchaseBillDetails", "{\"purchaseId\":" + id + "}")).get("purchaseItemsList");
		// Line ids come back in saved order, a then b.
		long lineA = lines.get(0).get("purchaseItemId").asLong(), lineB = lines.get(1).get("purchaseItemId").asLong();

		// Resent with a's line at 12 and b's line switched to item c at 5, now totalling 600; the
		// same id comes back.
		assertEquals(String.valueOf(id), post("/savePurchaseBillAndRate", bill(id, supplier, invoice, "2026-06-10", 600,
				line(lineA, a, 12, 90, null), line(lineB, c, 5, 45, null))));

		assertEquals(12, itemDetails(a).get("stockQuantity").asDouble(), 0);
		// Switching the line undoes b's 3 and adds c's 5, and a moves from 10 to 12, not 22.
		assertEquals(0, itemDetails(b).get("stockQuantity").asDouble(), 0);
		assertEquals(5, itemDetails(c).get("stockQuantity").asDouble(), 0);
		lines = json(post("/findPurchaseBillDetails", "{\"purchaseId\":" + id + "}")).get("purchaseItemsList");
		assertEquals(2, lines.size());
		assertEquals(c, lines.get(1).get("itemCode").asText());
		// The credit becomes 600 in the same single ledger row; no second row is added.
		assertEquals(600, ledger(supplier).get(0).getCreditAmount(), 0);
		assertEquals(1, ledger(supplier).size());
	}

	@Test
	public void invoiceIsFoundByNumberAndDistributorWithinItsFinancialYear() throws Exception {
		String supplier = supplier(), invoice = unique("IN");
		long id = Long.parseLong(post("/savePurchaseBillOnly", bill(0, supplier, invoice, "2024-03-31", 10)));
		String find = "{\"invoiceNumber\":\"" + invoice + "\",\"distributorCode\":\"" + supplier + "\",\"invoiceDate\":\"%s\"}";

		// A query date in the same financial year finds the bill, though it differs from the
		// invoice date.
		assertEquals(id, json(post("/findInvoiceBill", String.format(find, "2023-04-01"))).get("purchaseId").asLong());
		// The day after the invoice date falls in the next financial year, so the body is empty.
		assertEquals("", post("/findInvoiceBill", String.format(find, "2024-04-01")));
		// Same number and date under a different new supplier find nothing.
		assertEquals("", post("/findInvoiceBill", String.format(find, "2024-03-31").replace(supplier, supplier())));
	}

	@Test
	public void hsnListSuggestsEarlierCodesAndSavingNeedsEveryCode() throws Exception {
		String supplier = supplier(), a = item(unique("PA"), 90), b = item(unique("PB"), 50);
		// The earlier bill gives item a the HSN code "3401", which later lines of a are offered.
		post("/savePurchaseBillOnly", bill(0, supplier, unique("IN"), "2024-05-09", 10, line(0, a, 1, 90, "3401")));
		long id = Long.parseLong(post("/savePurchaseBillOnly", bill(0, supplier, unique("IN"), "2024-05-10", 10,
				line(0, a, 1, 90, null), line(0, b, 1, 50, null))));
		String range = "{\"dateFrom\":\"2024-05-10\",\"dateTo\":\"2024-05-10\"}";
		// The later bill, whose lines lack codes, is listed for updating in its one-day range.
		assertTrue(post("/findPurchaseBillsForHSNUpdation", range).contains("\"purchaseId\":" + id + ","));

		JsonNode lines = json(post("/findPurchaseBillDetailsForHSNUpdation", "{\"purchaseId\":" + id + "}")).get("purchaseItemsList");
		assertEquals("3401", lines.get(0).get("hsncode").asText());
		// a's line is offered the one code seen for it; b has never had one, so its code stays
		// null.
		assertEquals(1, lines.get(0).get("distinctHsnCount").asInt());
		assertTrue(lines.get(1).get("hsncode").isNull());

		String save = "{\"purchaseId\":" + id + ",\"purchaseItemsList\":[{\"purchaseItemId\":" + lines.get(0).get("purchaseItemId") + ",\"hsncode\":\"3401\"},"
				+ "{\"purchaseItemId\":" + lines.get(1).get("purchaseItemId") + ",\"hsncode\":\"%s\"}]}";
		// An empty code for b fails the whole save, and the bill stays listed.
		assertTrue(post("/updatePurchaseHsnCodes", String.format(save, "")).endsWith("HSN Code cannot be empty"));
		assertTrue(post("/findPurchaseBillsForHSNUpdation", range).contains("\"purchaseId\":" + id + ","));
		assertEquals("", post("/updatePurchaseHsnCodes", String.format(save, "1006")));
		// Once every line has a code, the bill leaves the list.
		assertFalse(post("/findPurchaseBillsForHSNUpdation", range).contains("\"purchaseId\":" + id + ","));
	}
}
