/*
 * Carries one bill number for filtering; it reads 0 until set.
 */
package com.norvemex.greenbook.data;

public class BillFilterData {
	private long billNumber;

	public long getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(long billNumber) {
		this.billNumber = billNumber;
	}
}
