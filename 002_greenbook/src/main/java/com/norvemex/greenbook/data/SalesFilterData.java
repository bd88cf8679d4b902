package com.norvemex.greenbook.data;

import java.util.Date;

/**
 * Filter criteria for sales bill queries. The time fields carry the time of day to combine with
 * the dates.
 */
public class SalesFilterData extends FilterData {

	private Date dateFrom;
	private Date dateTo;
	private Date timeFrom;
	private Date timeTo;
	/**
	 * User code of the biller; empty for all billers.
	 */
	private String biller;

	/**
	 * Caps the bills listed at 500 unless setMaxRecords is called; 0 lifts the cap.
	 */
	private int maxRecords = 500;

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

	public Date getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Date getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	public String getBiller() {
		return biller;
	}

	public void setBiller(String biller) {
		this.biller = biller;
	}

	public int getMaxRecords() {
		return maxRecords;
	}

	public void setMaxRecords(int maxRecords) {
		this.maxRecords = maxRecords;
	}

}
