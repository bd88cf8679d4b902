// Stand-in for the older shop system's date helper (com.nmdm.soware); only the members this
// project calls.
package com.nmdm.soware.helper;

import com.inventeon.framework.utils.InventeonDateUtils;

import java.util.Date;

public class DateHelper {

	/**
	 * The same day at 00:00:00.000.
	 */
	public static Date getStartOfDay(Date date) {
		return InventeonDateUtils.getStartOfDay(date);
	}

	/**
	 * The same day at 23:59:59.999.
	 */
	public static Date getEndOfDay(Date date) {
		return InventeonDateUtils.getEndOfDay(date);
	}
}
