/*
 * Wraps a list of item master records; the list stays null until setData is called.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class ResponseData {
	
	private List<ItemMasterData> data;

	public List<ItemMasterData> getData() {
		return data;
	}

	public void setData(List<ItemMasterData> data) {
		this.data = data;
	}
	

}
