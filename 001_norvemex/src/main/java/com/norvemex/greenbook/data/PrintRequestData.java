/*
 * Pairs a sales id with a system name; salesId reads 0 and systemName reads null until set.
 */
package com.norvemex.greenbook.data;

public class PrintRequestData {
	private long salesId;
	private String systemName;
	
	public long getSalesId() {
		return salesId;
	}
	public void setSalesId(long salesId) {
		this.salesId = salesId;
	}
	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
}
