/*
 * Holds the criteria of an account search on top of FilterData's record id and its field-printing
 * toString: code, name, type, a start string, a switch to skip inactive accounts, and a date
 * range.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.AccountType;

import java.util.Date;

/**
 * Filter criteria for accounts and their transactions. Fields never set stay null, or false for
 * avoidInactive.
 */
public class AccountFilterData extends FilterData {

	private String code;
	private String name;
	/**
	 * Null means accounts of any type.
	 */
	private AccountType type;
	private String startString;
	private boolean avoidInactive;
	/**
	 * The setters keep the caller's Date objects themselves, so changing such a Date afterwards
	 * changes this filter too; nothing here checks the two dates against each other.
	 */
	private Date dateFrom;
	private Date dateTo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AccountType getType() {
		return type;
	}

	public void setType(AccountType type) {
		this.type = type;
	}

	public String getStartString() {
		return startString;
	}

	public void setStartString(String startString) {
		this.startString = startString;
	}

	public boolean isAvoidInactive() {
		return avoidInactive;
	}

	public void setAvoidInactive(boolean avoidInactive) {
		this.avoidInactive = avoidInactive;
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
