package com.norvemex.greenbook.data;

import java.util.List;

/**
 * Object that holds a list of barcode items and a list of packing items.
 * 
 *
 */

public class ItemBarcodeListData
{
	/**
	 * Both lists stay null until set, so callers check for null before iterating either one.
	 */
	private List<ItemBarcodeData> itemList;
	
	private List<ItemPackingData> packingList;

	
	public List<ItemBarcodeData> getItemList() {
		return itemList;
	}

	public void setItemList(List<ItemBarcodeData> itemList) {
		this.itemList = itemList;
	}

	public List<ItemPackingData> getPackingList() {
		return packingList;
	}

	public void setPackingList(List<ItemPackingData> packingList) {
		this.packingList = packingList;
	}
	
}
