package com.norvemex.greenbook.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.norvemex.greenbook.WebLayerTestBase;

/** Finding, saving, copying, deleting and listing items through ItemController. */
public class ItemMasterTest extends WebLayerTestBase {

	static ObjectNode item(String code, String name, String barcode, double mrp) {
		ObjectNode item = JSON.createObjectNode().put("itemCode", code).put("itemName", name).put("barcode", barcode)
				.put("mrp", mrp).put("sellingPrice", mrp - 10).put("purchasePrice", mrp - 50).put("taxPercentage", 5)
				.put("operationFlag", "I");
		item.put("barcoded", barcode != null);
		return item;
	}

	JsonNode find(String code) throws Exception {
		return json(post("/findItemDetails", "{\"code\":\"" + code + "\"}"));
	}

	List<String> codes(JsonNode items) {
		List<String> codes = new ArrayList<>();
		items.forEach(i -> codes.add(i.get("itemCode").asText()));
		return codes;
	}

	@Test
	public void findsByCodeOrBarcode() throws Exception {
		String code = unique("IT"), barcode = unique("89");
		assertEquals("", post("/saveItemMaster", item(code, "rice 5kg", barcode, 300)));
		JsonNode byCode = find(code);
		assertEquals(1, byCode.size());
		assertEquals("RICE 5KG", byCode.get(0).get("itemName").asText());
		assertEquals(code, find(barcode).get(0).get("itemCode").asText());
		// a scanned tail of the barcode is found by the second look-up
		assertEquals(code, find(barcode.substring(3)).get(0).get("itemCode").asText());
		assertEquals(code, json(get("/findItemDetails4Android?p=" + barcode)).get("data").get(0).get("itemCode").asText());
		assertEquals("[\"RICE 5KG------300.0\"]", get("/checkBarcode?p=" + code));
		assertEquals("[\"NOT FOUND------NOT FOUND------NOT FOUND\"]", get("/checkBarcode?p=" + unique("NOPE")));
		assertEquals("[\"RICE 5KG\"]", post("/findBarcodeBaseName", "{\"barcode\":\"" + barcode + "\",\"level\":8}"));
	}

	@Test
	public void specialPricesApplyWhenExactlyOneItemMatches() throws Exception {
		String code = unique("IT"), barcode = unique("89");
		post("/saveItemMaster", item(code, "soap", barcode, 100).put("sellingPrice", 90).put("purchasePrice", 60));
		JdbcTemplate jdbc = jdbc();
		String insert = "insert into splprcmst (itmcod, cstcod, minqty, splslgprc, slgrdnper, puradnper, vlddat, actflg) "
				+ "values (?, '', ?, ?, ?, 0, '2099-12-31', 'Y')";
		jdbc.update(insert, code, 0, 85, 0);
		jdbc.update(insert, code, 10, 0, 20); // 20% off 90 = 72
		jdbc.update(insert, code, 5, 95, 0); // above the selling price: counts as 90
		JsonNode found = find(code).get(0);
		assertEquals(72, found.get("specialPriceOnMinQty").asDouble(), 0);
		assertEquals(10, found.get("minQty4SpecialPrice").asDouble(), 0);
		assertEquals(85, found.get("defaultSpecialPrice").asDouble(), 0);
		// a second item with the same barcode: two matches, no special prices
		post("/saveItemMaster", item(unique("IT"), "soap", barcode, 120));
		JsonNode both = find(barcode);
		assertEquals(2, both.size());
		assertEquals(0, both.get(0).get("defaultSpecialPrice").asDouble(), 0);
	}

	@Test
	public void nextItemCodeIsALetterAndThreeDigits() throws Exception {
		String first = get("/findNextItemCode");
		assertTrue(first, first.matches("[A-Z][0-9]{3}"));
		assertNotEquals(first, get("/findNextItemCode"));
	}

	@Test
	public void savesInsertAndUpdateAndRefusesAmbiguousCodes() throws Exception {
		String code = unique("IT"), barcode = unique("89");
		post("/saveItemMaster", item(code, "soap", barcode, 40).put("userCode", "ANITA"));
		assertEquals("", post("/saveItemMaster", item(code, "soap big", barcode, 45).put("operationFlag", "U").put("userCode", "RAVI")));
		assertEquals("ANITA RAVI", jdbc().queryForObject("select concat(crtusrcod, ' ', lstupdusrcod) from itmmst where itmcod = ?",
				String.class, code));
		assertEquals("SOAP BIG", find(code).get(0).get("itemName").asText());
		assertEquals(45, find(code).get(0).get("mrp").asDouble(), 0);
		String ambiguous = "Barcode exists as item code for some item (vice-versa)";
		assertEquals(ambiguous, post("/saveItemMaster", item(barcode, "clash", null, 10)));
		assertEquals(ambiguous, post("/saveItemMaster", item(unique("IT"), "clash", code, 10)));
		assertEquals("Save type : Adding or Updation, Not specified",
				post("/saveItemMaster", item(unique("IT"), "x", null, 10).put("operationFlag", "X")));
	}

	@Test
	public void copiesAnItemWithItsPackingUnits() throws Exception {
		String code = unique("IT");
		ObjectNode soap = item(code, "soap", null, 40);
		soap.putArray("packingUnits").addObject().put("quantity", 6).put("unit", "BOX");
		post("/saveItemMaster", soap);
		String copyCode = json(post("/copyItemMaster", soap)).get("itemCode").asText();
		assertNotEquals(code, copyCode);
		assertEquals("SOAP", find(copyCode).get(0).get("itemName").asText());
		assertEquals("BOX", json(post("/findPackingDetails", "{\"code\":\"" + copyCode + "\"}")).get("packingUnits")
				.get(0).get("unit").asText());
	}

	@Test
	public void keepsPackingUnitsUnlessGiven() throws Exception {
		String code = unique("IT");
		ObjectNode soap = item(code, "soap", null, 40);
		soap.putArray("packingUnits").addObject().put("quantity", 6).put("unit", "BOX");
		post("/saveItemMaster", soap);
		String pack = "{\"code\":\"" + code + "\"}";
		assertEquals("BOX", json(post("/findPackingDetails", pack)).get("packingUnits").get(0).get("unit").asText());
		post("/saveItemMaster", item(code, "soap", null, 40).put("operationFlag", "U"));
		assertEquals(1, json(post("/findPackingDetails", pack)).get("packingUnits").size());
		post("/bulkModifyPackingDetails", "{\"itemCodesToModify\":[\"" + code
				+ "\"],\"packingUnits\":[{\"quantity\":2,\"unit\":\"PKT\"},{\"quantity\":12,\"unit\":\"PKT\"}]}");
		JsonNode units = json(post("/findPackingDetails", pack)).get("packingUnits");
		assertEquals(2, units.size());
		assertEquals(12, units.get(1).get("quantity").asDouble(), 0);
	}

	@Test
	public void deleteInactivatesAndIsRefusedWhileStockRemains() throws Exception {
		String code = unique("IT");
		post("/saveItemMaster", item(code, "soap", null, 40));
		post("/addToStockValue", "{\"itemCode\":\"" + code + "\",\"stock\":2}");
		String delete = "{\"itemCode\":\"" + code + "\"}";
		assertEquals("Stock exist for the item. Item can be deleted if the stock is zero.", post("/deleteItemMaster", delete));
		assertEquals("Y", find(code).get(0).get("activeFlag").asText());
		post("/resetStockToZero", "{\"code\":\"" + code + "\"}");
		assertEquals("", post("/deleteItemMaster", delete));
		assertEquals("N", find(code).get(0).get("activeFlag").asText());
		assertEquals("Record not found with the provided filter data.",
				post("/deleteItemMaster", "{\"itemCode\":\"" + unique("NO") + "\"}"));
	}

	@Test
	public void barcodeMigrationUpdatesAndClones() throws Exception {
		String code = unique("IT"), clone = unique("IT"), barcode = unique("89"), cloneBarcode = unique("89");
		post("/saveItemMaster", item(code, "soap", null, 40));
		assertEquals("", post("/saveBarcodeMigration", JSON.createObjectNode().set("itemList", JSON.createArrayNode()
				.add(JSON.createObjectNode().put("code", code).put("name", "SOAP BIG").put("mrp", 50)
						.put("barcode", barcode).put("operationFlag", "U"))
				.add(JSON.createObjectNode().put("code", clone).put("name", "soap small").put("mrp", 20)
						.put("barcode", cloneBarcode).put("cloneCode", code).put("operationFlag", "I")))));
		JsonNode updated = find(barcode).get(0);
		assertEquals(code, updated.get("itemCode").asText());
		assertTrue(updated.get("barcoded").asBoolean());
		JsonNode cloned = find(cloneBarcode).get(0);
		assertEquals(clone, cloned.get("itemCode").asText());
		assertEquals("SOAP SMALL", cloned.get("itemName").asText());
		assertEquals(30, cloned.get("sellingPrice").asDouble(), 0);
	}

	@Test
	public void listsItemsByFiltersInOrder() throws Exception {
		String name = unique("LST");
		String a = unique("IT"), b = unique("IT"), c = unique("IT");
		post("/saveItemMaster", item(a, name + " A", null, 300));
		post("/saveItemMaster", item(b, name + " B", unique("89"), 150));
		post("/saveItemMaster", item(c, name + " C", null, 500).put("taxPercentage", 12));
		String filter = "{\"name\":\"" + name + "*\",\"orderBy\":\"mrp\",\"ascending\":%s%s}";
		assertEquals(Arrays.asList(b, a, c), codes(json(post("/findAllItems", String.format(filter, true, "")))));
		assertEquals(Arrays.asList(c, a, b), codes(json(post("/findAllItems", String.format(filter, false, "")))));
		assertEquals(Arrays.asList(b, a), codes(json(post("/findAllItems", String.format(filter, true,
				",\"mrpFrom\":\"100\",\"mrpTo\":\"300\"")))));
		assertEquals(Arrays.asList(c), codes(json(post("/findAllItems", String.format(filter, true, ",\"taxPercentage\":\"12\"")))));
		assertEquals(Arrays.asList(a, c), codes(json(post("/findAllItems", String.format(filter, true, ",\"barcode\":\" \"")))));
		assertEquals(Arrays.asList(b, a, c), codes(json(post("/findAllItems", String.format(filter, true, ",\"supplier\":\" \"")))));
		assertEquals(Arrays.asList(b), codes(json(post("/findAllItems", "{\"code\":\"" + b + "\"}"))));
		assertEquals(Arrays.asList(b), codes(json(post("/findAllItems", "{\"name\":\"" + name.toLowerCase() + " B\"}"))));
		assertEquals(Arrays.asList(b, a, c), codes(json(post("/findItemsStartingWith", "{\"startString\":\"" + name + "\"}"))));
	}

	@Test
	public void slimListsHoldEveryItem() throws Exception {
		String code = unique("IT");
		JsonNode cached = json(get("/findAllItemsSlimDataStatic")).get("data");
		post("/saveItemMaster", item(code, "slim", null, 40));
		assertTrue(codes(json(get("/findAllItemsSlimDataList"))).contains(code));
		assertTrue(codes(json(get("/findAllItemsSlimData")).get("data")).contains(code));
		// the static list is loaded once and then kept
		assertEquals(cached, json(get("/findAllItemsSlimDataStatic")).get("data"));
	}
}
