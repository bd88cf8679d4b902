// Stand-in for the older shop system's parameter pool (com.nmdm framework); only the members this
// project calls. Values come from Java system properties.
package com.nmdm.framework.pool;

public class SystemParameter {

	/**
	 * The Java system property of that name, e.g. -DSOWARE_LOCAL_PATH=/data/soware/; null when
	 * unset.
	 */
	public static String getParameter(String name) {
		return System.getProperty(name);
	}
}
