/*
 * Carries one user's account details: credentials, role, contact and postal fields, and status. It
 * adds these fields to those inherited from GreenBookAbstractData, and every value is stored and
 * returned exactly as set, with no checks and no derived values. Any rule on what a field may
 * hold, such as the allowed activeFlag values, is not enforced by this class.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.Role;

/**
 * A user of the system. The inherited userCode is the user's login code.
 */
public class UserData extends GreenBookAbstractData {

	/**
	 * Kept exactly as set; this bean neither encodes nor masks it, so getPassword returns whatever
	 * text was last stored.
	 */
	private String password;
	/**
	 * Null until setRole is called; no default role is given.
	 */
	private Role role;
	private String firstName;
	private String lastName;
	private String emailId;
	private String phone;
	private String mobile;
	/**
	 * The address is free text over three lines, with no required order, length or filling.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String state;
	private String country;
	private String zipCode;
	/**
	 * "Y" for an active user, "N" for an inactive one.
	 */
	private String activeFlag;
	/**
	 * Last login time as display text; null when the user has never logged in.
	 */
	private String lastLoginDate;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	/**
	 * Any text is accepted here, null included; only the note on the field limits it to "Y" or
	 * "N".
	 */
	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public String getLastLoginDate() {
		return lastLoginDate;
	}

	/**
	 * Kept as text, so nothing is parsed or validated here and its format is whatever the caller
	 * wrote.
	 */
	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

}
