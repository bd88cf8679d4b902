/*
 * Holds one account's master record (code, name, type, address, place, phone, GST number and
 * active flag) as plain fields, with getters and setters that do no checks.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.AccountType;

/**
 * Account head: a customer or a supplier.
 */
public class AccountMasterData extends GreenBookAbstractData {

	private String code;
	private String name;
	/**
	 * Stored as the AccountType enum, unlike activeFlag, which is plain text.
	 */
	private AccountType type;
	private String address;
	private String place;
	private String phone;
	/**
	 * Held as text, with no format check.
	 */
	private String gstNumber;
	/**
	 * "Y" for an active account, "N" for an inactive one.
	 */
	private String activeFlag;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGstNumber() {
		return gstNumber;
	}

	public void setGstNumber(String gstNumber) {
		this.gstNumber = gstNumber;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	/**
	 * Stores any text it is given; the Y/N convention is kept by the callers, not enforced here.
	 */
	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

}
