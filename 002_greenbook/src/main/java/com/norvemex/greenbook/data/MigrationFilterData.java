/*
 * Adds migration bounds to FilterData: a bill-number range, a date range and a file path, held as
 * plain fields with no checks between them.
 */
package com.norvemex.greenbook.data;

import java.util.Date;

public class MigrationFilterData extends FilterData {

	/**
	 * Both bounds default to 0 when unset, and nothing here requires start to be at most end.
	 */
	private long startBillNumber;
	
	private long endBillNumber;
	
	private String filePath;
	
	private Date dateFrom;
	
	private Date dateTo;
	
	public long getStartBillNumber() {
		return startBillNumber;
	}

	public void setStartBillNumber(long startBillNumber) {
		this.startBillNumber = startBillNumber;
	}

	public long getEndBillNumber() {
		return endBillNumber;
	}

	public void setEndBillNumber(long endBillNumber) {
		this.endBillNumber = endBillNumber;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

}
