/*
 * Pairs a type string with a list of BillPrintConfigData entries. Both are null until set, and the
 * setter stores the list it is given.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class SalesBillPrintConfigData {

	private String type;
	private List<BillPrintConfigData> billPrintConigData;

	public List<BillPrintConfigData> getBillPrintConigData() {
		return billPrintConigData;
	}

	public void setBillPrintConigData(
			List<BillPrintConfigData> billPrintConigData) {
		this.billPrintConigData = billPrintConigData;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
