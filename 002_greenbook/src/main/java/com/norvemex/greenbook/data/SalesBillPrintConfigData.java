/*
 * Pairs a type string with a list of PrintTemplateConfigData entries; both are plain fields with
 * no defaults, stored and returned as given, so either stays null until set.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class SalesBillPrintConfigData {

	private String type;
	
	private List<PrintTemplateConfigData> billPrintConigData;

	public List<PrintTemplateConfigData> getBillPrintConigData() {
		return billPrintConigData;
	}

	public void setBillPrintConigData(List<PrintTemplateConfigData> billPrintConigData) {
		this.billPrintConigData = billPrintConigData;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	
	
	
}
