package com.norvemex.greenbook.data;

import java.util.Map;

/**
 * Input data for migration
 * 
 */
public class MigrationData extends GreenBookAbstractData {
	
	/**
	 * Items to be added through manual stock taking, with their quantities.
	 */
	private Map<String, Double> itemsForManualStockTaking;
	
	/**
	 * Items to be transferred out, with their quantities.
	 */
	private Map<String, Double> itemsForTransferOut;

	/**
	 * Each map holds one quantity per key, so a repeated key replaces the earlier quantity. Both
	 * maps are null until set.
	 */
	public Map<String, Double> getItemsForManualStockTaking() {
		return itemsForManualStockTaking;
	}

	public void setItemsForManualStockTaking(Map<String, Double> itemsForManualStockTaking) {
		this.itemsForManualStockTaking = itemsForManualStockTaking;
	}

	public Map<String, Double> getItemsForTransferOut() {
		return itemsForTransferOut;
	}

	public void setItemsForTransferOut(Map<String, Double> itemsForTransferOut) {
		this.itemsForTransferOut = itemsForTransferOut;
	}
}
