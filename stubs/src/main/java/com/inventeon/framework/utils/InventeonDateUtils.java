// Stand-in for the maker's framework library (date utilities); only the members this project calls.
package com.inventeon.framework.utils;

import java.util.Calendar;
import java.util.Date;

public class InventeonDateUtils {

	public static Date getStartOfDay() {
		return getStartOfDay(new Date());
	}

	/**
	 * The same day at 00:00:00.000.
	 */
	public static Date getStartOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date getEndOfDay() {
		return getEndOfDay(new Date());
	}

	/**
	 * The same day at 23:59:59.999.
	 */
	public static Date getEndOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		return c.getTime();
	}

	/**
	 * The first day of the current month at 00:00:00.000.
	 */
	public static Date getStartOfMonth() {
		Calendar c = Calendar.getInstance();
		c.setTime(getStartOfDay());
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	public static String getFinancialYear() {
		return getFinancialYear(new Date());
	}

	/**
	 * The April to March financial year holding the date, e.g. "2026-27" for any date from
	 * 1 April 2026 to 31 March 2027.
	 */
	public static String getFinancialYear(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int startYear = c.get(Calendar.YEAR);
		if (c.get(Calendar.MONTH) < Calendar.APRIL) {
			startYear--;
		}
		return String.format("%d-%02d", startYear, (startYear + 1) % 100);
	}

	/**
	 * The same day with the clock set from a digital clock text "HH:mm" (24 hour), seconds and
	 * milliseconds cleared. "09:15" gives 09:15:00.000.
	 */
	public static Date setHoursMinutesDigitalClock(Date date, String time) {
		String[] parts = time.trim().split(":");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
		c.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
