/*
 * Collects search criteria for transfer records on top of FilterData: a distributor, an item code
 * or item text, date and time ranges, a status to match and one to exclude, an include-children
 * switch, and a record cap. Each field is a plain value with no validation. Unset references stay
 * null, includeChildren defaults to false, and maxRecords defaults to 500.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.Status;

import java.util.Date;

public class TransferFilterData extends FilterData {

	private String distributorCode;
	private String itemCode;
	private String item;
	private Date dateFrom;
	private Date dateTo;
	/**
	 * The time bounds are separate Date objects from dateFrom and dateTo; this class does not
	 * combine or compare them.
	 */
	private Date timeFrom;
	private Date timeTo;
	private Status status;
	/**
	 * This exclusion status is held separately from status, so both can be set at once; nothing
	 * here checks that they differ.
	 */
	private Status statusAvoid;
	private boolean includeChildren;
	
	/**
	 * Each new instance starts at 500. setMaxRecords accepts any int, including zero or a negative
	 * value, and does not clamp it.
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

	public int getMaxRecords() {
		return maxRecords;
	}

	public void setMaxRecords(int maxRecords) {
		this.maxRecords = maxRecords;
	}

	public String getDistributorCode() {
		return distributorCode;
	}

	public void setDistributorCode(String distributorCode) {
		this.distributorCode = distributorCode;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Status getStatusAvoid() {
		return statusAvoid;
	}

	public void setStatusAvoid(Status statusAvoid) {
		this.statusAvoid = statusAvoid;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public boolean isIncludeChildren() {
		return includeChildren;
	}

	public void setIncludeChildren(boolean includeChildren) {
		this.includeChildren = includeChildren;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	
}
