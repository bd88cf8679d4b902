package com.norvemex.greenbook.sales;

import com.norvemex.greenbook.WebLayerTestBase;

/** Items, customers and bills of the sales tests, made through the endpoints. */
public abstract class SalesTestBase extends WebLayerTestBase {

	/** An item of the given tax, purchase price and selling price, with a stock of 20. */
	protected String item(double tax, double purchasePrice, double price) throws Exception {
		String code = unique("IT");
		post("/saveItemMaster", String.format("{\"operationFlag\":\"I\",\"itemCode\":\"%s\",\"itemName\":\"Item %s\",\"mrp\":%s,"
				+ "\"purchasePrice\":%s,\"sellingPrice\":%s,\"taxPercentage\":%s}", code, code, price + 5, purchasePrice, price, tax));
		post("/addToStockValue", "{\"itemCode\":\"" + code + "\",\"stock\":20}");
		return code;
	}

	protected String customer() throws Exception {
		String code = unique("CU");
		post("/saveAccountMaster", "{\"operationFlag\":\"I\",\"code\":\"" + code + "\",\"name\":\"Customer " + code
				+ "\",\"type\":\"CUSTOMER\"}");
		return code;
	}

	/**
	 * Saves a new bill as the billing page does: items are given as code, price, quantity; a cash
	 * bill's card part is card and the rest is cash.
	 */
	protected long bill(String type, String customer, long time, String user, double card, Object... items) throws Exception {
		StringBuilder rows = new StringBuilder();
		double amount = 0;
		for (int i = 0; i < items.length; i += 3) {
			double net = ((Number) items[i + 1]).doubleValue() * ((Number) items[i + 2]).doubleValue();
			rows.append(rows.length() == 0 ? "" : ",").append(String.format("{\"salesItemCode\":\"%s\",\"salesItemName\":\"%s\","
					+ "\"salesPrice\":%s,\"salesQty\":%s,\"netAmount\":%s}", items[i], items[i], items[i + 1], items[i + 2], net));
			amount += net;
		}
		double cash = "C".equals(type) ? amount - card : 0;
		return Long.parseLong(post("/saveSalesBill", String.format("{\"salesId\":0,\"userCode\":\"%s\",\"salesTime\":%d,"
				+ "\"billType\":\"%s\",\"customerCode\":\"%s\",\"customerName\":\"%s\",\"salesAmount\":%s,\"cashPaidAmount\":%s,"
				+ "\"cardPaidAmount\":%s,\"recordSource\":\"SAL\",\"saleItemsList\":[%s]}", user, time, type, customer, customer,
				amount, cash, "C".equals(type) ? card : 0, rows)));
	}

	protected double stock(String item) throws Exception {
		return json(post("/findItemDetails", "{\"code\":\"" + item + "\"}")).get(0).get("stockQuantity").asDouble();
	}
}
