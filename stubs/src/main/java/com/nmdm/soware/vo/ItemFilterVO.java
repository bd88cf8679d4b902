// Stand-in for the older shop system's value objects (com.nmdm.soware.vo); only the members this
// project calls.
package com.nmdm.soware.vo;

/**
 * Item list filter; every field is null by default, which means no filtering on it.
 */
public class ItemFilterVO {

	private String startString;

	private String subString;

	private String supplierCode;

	public String getStartString() {
		return startString;
	}

	public String getSubString() {
		return subString;
	}

	public String getSupplierCode() {
		return supplierCode;
	}
}
