// Stand-in for the older shop system's constants (com.nmdm framework); only the members this
// project calls.
package com.nmdm.framework.constants;

/**
 * Parameter names looked up in SystemParameter; toString() gives the name.
 */
public enum Literals {
	/** Folder holding the old system's DBF files, ending with a separator. */
	SOWARE_LOCAL_PATH,
	/** Code marking a cancelled bill. */
	CANCELLED_BILL_CODE
}
