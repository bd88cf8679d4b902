/*
 * Checks sales billing through the web endpoints and, where the endpoints show nothing, through
 * direct SQL on the sales and ledger tables. Bills use SalesTestBase's helpers on fresh items with
 * a stock of 20, so stock and ledger figures start from known values. Temp-bill traces go in
 * through /insertTempBillSequence and come back as failed bills. Daily and billwise totals are
 * read from the endpoint and from a SalesBillwiseListBean set up as JSF would set it up.
 */
package com.norvemex.greenbook.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Random;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.norvemex.greenbook.business.BillingService;
import com.norvemex.greenbook.business.MasterService;
import com.norvemex.greenbook.jsf.FacesTestSupport;
import com.norvemex.greenbook.jsf.beans.SalesBillwiseListBean;

public class SalesBillingTest extends SalesTestBase {

	/**
	 * The bill number is held as text in TXNREFNUM, so the queries pass the id as a String; only
	 * rows with a TXNDAT count.
	 */
	private static final String LEDGER = "select DBTAMT from ACTTXN where TXNTYP = 'S' and TXNREFNUM = ? and TXNDAT is not null";

	@Test
	public void cashBillOfTwoItemsLowersTheirStock() throws Exception {
		String soap = item(18, 30, 38), rice = item(5, 50, 55);
		// Two soap at 38 and one rice at 55 make 76 + 55 = 131; stock falls from 20 to 18 and 19.
		long id = bill("C", "", System.currentTimeMillis(), "BILLER", 0, soap, 38, 2, rice, 55, 1);

		JsonNode bill = json(post("/findBillDetails", "{\"billNumber\":" + id + "}"));
		assertEquals("C", bill.get("billType").asText());
		assertEquals(131, bill.get("salesAmount").asDouble(), 0.001);
		assertEquals(2, bill.get("saleItemsList").size());
		assertEquals(18, stock(soap), 0.001);
		assertEquals(19, stock(rice), 0.001);
	}

	@Test
	public void creditBillDebitsTheCustomerAndModifyingItMovesTheLedgerRow() throws Exception {
		String rice = item(5, 50, 55), customer = customer();
		// A credit bill to a new customer: all 55 goes to the bill's CDTAMT and to one dated
		// ledger row.
		long id = bill("R", customer, System.currentTimeMillis(), "BILLER", 0, rice, 55, 1);
		assertEquals(55, creditAmount(id), 0.001);
		assertEquals(55, jdbc().queryForObject(LEDGER, Double.class, String.valueOf(id)), 0.001);

		// read back and saved again with two of the item: the dated ledger row follows the amount
		ObjectNode bill = (ObjectNode) json(post("/findBillDetails", "{\"billNumber\":" + id + "}"));
		((ObjectNode) bill.get("saleItemsList").get(0)).put("salesQty", 2).put("netAmount", 110);
		bill.put("salesAmount", 110);
		assertEquals(String.valueOf(id), post("/saveSalesBill", bill));
		assertEquals(110, jdbc().queryForObject(LEDGER, Double.class, String.valueOf(id)), 0.001);
		// Two of the item now leave 18 of the 20 in stock.
		assertEquals(18, stock(rice), 0.001);

		// credit to cash: the ledger row goes, the customer stays
		bill.put("billType", "C").put("cashPaidAmount", 110);
		// Now a cash bill paid in full.
		post("/saveSalesBill", bill);
		assertEquals(0, jdbc().queryForList(LEDGER, Double.class, String.valueOf(id)).size());
		assertEquals(0, creditAmount(id), 0.001);
		assertEquals(customer, json(post("/findAccountDetails", "{\"code\":\"" + customer + "\"}")).get("code").asText());

		// and back to credit: the row is written again
		bill.put("billType", "R").put("cashPaidAmount", 0);
		post("/saveSalesBill", bill);
		assertEquals(110, jdbc().queryForObject(LEDGER, Double.class, String.valueOf(id)), 0.001);
		// The bill's credit amount comes back too, at the edited 110.
		assertEquals(110, creditAmount(id), 0.001);
	}

	@Test
	public void tracedBillIsAFailedBillWithItsLatestRowsUntilSaved() throws Exception {
		String soap = item(18, 30, 38), rice = item(5, 50, 55), tempId = unique("TB");
		long time = System.currentTimeMillis() - 5000;
		// Both traces share one temp id and lie in the past; the later one holds soap 2 and rice
		// 1.
		trace(tempId, time, null, soap, 1);
		trace(tempId, time + 2000, null, soap, 2, rice, 1);

		JsonNode failed = failedBill(tempId);
		// The traceId gives the rows of the latest trace only: two rows, soap at quantity 2 first.
		JsonNode rows = json(post("/findFailedBillDetails", "{\"billNumber\":" + failed.get("traceId") + "}"));
		assertEquals(2, rows.size());
		assertEquals(soap, rows.get(0).get("itemCode").asText());
		assertEquals(2, rows.get(0).get("quantity").asDouble(), 0);
		assertEquals(rice, rows.get(1).get("itemCode").asText());

		// A trace that carries a bill number marks the temp bill as saved, so it no longer counts
		// as failed.
		trace(tempId, time + 3000, "42");
		assertNull(failedBill(tempId));
	}

	@Test
	public void aTempBillTheDatabaseRefusesIsReported() throws Exception {
		// %300s pads RICE with leading spaces to 300 characters, a name the database refuses.
		String tempId = unique("TB"), name = String.format("%300s", "RICE");
		String answer = post("/insertTempBillSequence", String.format("{\"tempBillingId\":\"%s\",\"billingTime\":%d,"
				+ "\"userCode\":\"BILLER\",\"tempBillingDetails\":[{\"itemCode\":\"RICE\",\"itemName\":\"%s\",\"quantity\":1}]}",
				tempId, System.currentTimeMillis(), name));
		// The refusal comes back as a non-empty response.
		assertFalse(answer.isEmpty());
		assertNull(failedBill(tempId));
	}

	@Test
	public void salesPerDayAndTheBillwiseListTotalTheDaysBills() throws Exception {
		String soap = item(18, 30, 38), rice = item(5, 50, 55), customer = customer(), user = unique("U");
		// a day of its own, so that the totals are these bills' alone
		long time = LocalDate.of(1901, 1, 1).plusDays(new Random().nextInt(36000)).atTime(10, 0).atZone(ZoneId.systemDefault())
				.toInstant().toEpochMilli();
		// 131 with 20 on card leaves 111 cash; the credit bill of 55 follows a minute later, on
		// the same day.
		bill("C", "", time, user, 20, soap, 38, 2, rice, 55, 1);
		bill("R", customer, time + 60000, user, 0, rice, 55, 1);

		// The same instant for from and to still covers the whole day: one row, sales 131 + 55 =
		// 186.
		JsonNode days = json(post("/findSalesPerDay", "{\"dateFrom\":" + time + ",\"dateTo\":" + time + "}"));
		assertEquals(1, days.size());
		assertEquals(111, days.get(0).get("cashAmount").asDouble(), 0.001);
		assertEquals(20, days.get(0).get("cardAmount").asDouble(), 0.001);
		assertEquals(55, days.get(0).get("creditAmount").asDouble(), 0.001);
		assertEquals(186, days.get(0).get("salesAmount").asDouble(), 0.001);

		// the JSF-managed bean, with the managed properties JSF gives it
		FacesTestSupport.install();
		// Built by hand with the service beans that JSF would inject, then init() before
		// filtering.
		SalesBillwiseListBean list = new SalesBillwiseListBean();
		list.setService(context.getBean(BillingService.class));
		list.setMasterService(context.getBean(MasterService.class));
		list.init();
		list.getFilterData().setDateFrom(new Date(time));
		list.getFilterData().setDateTo(new Date(time));
		// Filtering by the fresh user limits the count to these two bills.
		list.getFilterData().setBiller(user);
		list.findSalesBillwise();
		assertEquals(2, list.getBillCount());
		assertEquals(111, list.getTotalCashSalesAmount(), 0.001);
		assertEquals(20, list.getTotalCardSalesAmount(), 0.001);
		assertEquals(55, list.getTotalCreditSalesAmount(), 0.001);
		assertEquals(186, list.getTotalSalesAmount(), 0.001);
		// net less purchase cost: 76 - 60 + 55 - 50 + 55 - 50
		assertEquals(26, list.getProfitAmount(), 0.001);

		// more bills than allowed: a message, and the list stays as it was
		FacesTestSupport.messages.clear();
		// A maximum of 1 against two matching bills.
		list.getFilterData().setMaxRecords(1);
		list.findSalesBillwise();
		assertEquals(1, FacesTestSupport.messages.size());
		assertEquals(2, list.getBillCount());
	}

	/** Traces the bill: items as code, quantity; with a bill number the bill is saved. */
	private void trace(String tempId, long time, String billNumber, Object... items) throws Exception {
		StringBuilder rows = new StringBuilder();
		// Items come in pairs of code and quantity; the code doubles as the name.
		for (int i = 0; i < items.length; i += 2) {
			rows.append(rows.length() == 0 ? "" : ",").append(
					String.format("{\"itemCode\":\"%s\",\"itemName\":\"%s\",\"quantity\":%s}", items[i], items[i], items[i + 1]));
		}
		// A null bill number goes in as JSON null, otherwise as a quoted string; an empty response
		// means the trace was stored.
		assertEquals("", post("/insertTempBillSequence", String.format("{\"tempBillingId\":\"%s\",\"billingTime\":%d,"
				+ "\"userCode\":\"BILLER\",\"billNumber\":%s,\"tempBillingDetails\":[%s]}", tempId, time,
				billNumber == null ? "null" : "\"" + billNumber + "\"", rows)));
	}

	/** Today's failed bill with this id, or null. */
	private JsonNode failedBill(String tempId) throws Exception {
		// Returns the first entry whose tempBillingId matches.
		for (JsonNode bill : json(post("/findFailedBills", "{}"))) {
			if (tempId.equals(bill.get("tempBillingId").asText())) {
				return bill;
			}
		}
		return null;
	}

	private double creditAmount(long id) {
		// The bill row's CDTAMT, 55 on the credit bill and 0 once it is cash.
		return jdbc().queryForObject("select CDTAMT from SLSBIL where SLSIDR = ?", Double.class, id);
	}
}
