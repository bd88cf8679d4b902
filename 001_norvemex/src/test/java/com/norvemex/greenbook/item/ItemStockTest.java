package com.norvemex.greenbook.item;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvemex.greenbook.WebLayerTestBase;

/** Stock corrections, bulk changes and vegetable prices through ItemController. */
public class ItemStockTest extends WebLayerTestBase {

	String newItem() throws Exception {
		String code = unique("IT");
		assertEquals("", post("/saveItemMaster", ItemMasterTest.item(code, "stock item", null, 100)));
		return code;
	}

	JsonNode find(String code) throws Exception {
		return json(post("/findItemDetails", "{\"code\":\"" + code + "\"}")).get(0);
	}

	double stock(String code) throws Exception {
		return find(code).get("stockQuantity").asDouble();
	}

	String qty(String code, double stock) {
		return "{\"itemCode\":\"" + code + "\",\"stock\":" + stock + "}";
	}

	String codes(String... codes) {
		return "\"itemCodesToModify\":[\"" + String.join("\",\"", codes) + "\"]";
	}

	@Test
	public void correctsStockStepByStep() throws Exception {
		String code = newItem();
		post("/addToStockValue", qty(code, 10));
		assertEquals(10, stock(code), 0);
		post("/reduceFromStockValue", qty(code, 3));
		assertEquals(7, stock(code), 0);
		post("/resetStockWithValue", qty(code, 20));
		assertEquals(20, stock(code), 0);
		post("/resetStockToZero", "{\"code\":\"" + code + "\"}");
		assertEquals(0, stock(code), 0);
	}

	@Test
	public void stockIsPurchasesMinusSalesPlusTransfers() throws Exception {
		String code = newItem();
		JdbcTemplate jdbc = jdbc();
		// equal subtotals all count: a purchase of 10 and a transfer-in of 10 make 20
		jdbc.update("insert into purbilitm (itmcod, purqty) values (?, 10)", code);
		post("/addToStockValue", qty(code, 10));
		assertEquals(20, stock(code), 0);
		post("/saveSalesBill", "{\"userCode\":\"T\",\"salesTime\":" + System.currentTimeMillis() + ",\"billType\":\"C\","
				+ "\"salesAmount\":25,\"cashPaidAmount\":25,\"saleItemsList\":[{\"salesItemCode\":\"" + code + "\","
				+ "\"salesItemName\":\"X\",\"salesPrice\":1,\"salesQty\":25,\"netAmount\":25}]}");
		post("/recalculateStock", "{\"code\":\"" + code + "\"}");
		assertEquals(-5, stock(code), 0);
		post("/resetStockToZero", "{\"code\":\"" + code + "\"}"); // a transfer in of 5
		assertEquals(0, stock(code), 0);
	}

	@Test
	public void bulkTaxMustBeAConfiguredTax() throws Exception {
		assertEquals("", post("/saveConfiguredTaxes", "{\"taxPercentages\":[5,12,18]}"));
		String a = newItem(), b = newItem();
		assertEquals("", post("/bulkModifyTaxPercentage", "{\"taxPercentage\":12," + codes(a, b) + "}"));
		assertEquals(12, find(a).get("taxPercentage").asDouble(), 0);
		assertEquals(12, find(b).get("taxPercentage").asDouble(), 0);
		assertEquals("Tax percentage is not one of the configured taxes",
				post("/bulkModifyTaxPercentage", "{\"taxPercentage\":7," + codes(a) + "}"));
		assertEquals(12, find(a).get("taxPercentage").asDouble(), 0);
	}

	@Test
	public void bulkInactivateIsRefusedForAllWhileOneHasStock() throws Exception {
		String empty = newItem(), stocked = newItem();
		post("/addToStockValue", qty(stocked, 1));
		assertEquals("Stock exist for the item. Item can be deleted if the stock is zero.",
				post("/bulkInactivateMasterItems", "{" + codes(empty, stocked) + "}"));
		assertEquals("Y", find(empty).get("activeFlag").asText());
		assertEquals("", post("/bulkInactivateMasterItems", "{" + codes(empty) + "}"));
		assertEquals("N", find(empty).get("activeFlag").asText());
		assertEquals("-D-STOCK ITEM", find(empty).get("itemName").asText());
	}

	@Test
	public void bulkDeleteRemovesAllOrNone() throws Exception {
		String a = newItem(), b = newItem();
		assertEquals("Record not found with the provided filter data.",
				post("/bulkDeleteMasterItems", "{" + codes(a, unique("NO")) + "}"));
		assertEquals(a, find(a).get("itemCode").asText());
		assertEquals("", post("/bulkDeleteMasterItems", "{" + codes(a, b) + "}"));
		assertEquals("[]", post("/findItemDetails", "{\"code\":\"" + a + "\"}"));
		assertEquals("[]", post("/findItemDetails", "{\"code\":\"" + b + "\"}"));
	}

	@Test
	public void vegetablePricesAndReceivedQuantity() throws Exception {
		String a = newItem(), b = newItem();
		post("/addToStockValue", qty(a, 2));
		assertEquals("", post("/updateVegPrice", "{\"items\":[{\"itemCode\":\"" + a
				+ "\",\"mrp\":40,\"sellingPrice\":36,\"purchasePrice\":30,\"stockQuantity\":5},{\"itemCode\":\"" + b
				+ "\",\"mrp\":60,\"sellingPrice\":55,\"purchasePrice\":45,\"stockQuantity\":0}]}"));
		JsonNode veg = find(a);
		assertEquals(40, veg.get("mrp").asDouble(), 0);
		assertEquals(36, veg.get("sellingPrice").asDouble(), 0);
		assertEquals(30, veg.get("purchasePrice").asDouble(), 0);
		assertEquals(7, veg.get("stockQuantity").asDouble(), 0);
		assertEquals(45, find(b).get("purchasePrice").asDouble(), 0);
		assertEquals(0, find(b).get("stockQuantity").asDouble(), 0);
	}
}
