/*
 * Holds values used across the app: amount and date formats and a batch size limit. The two date
 * formats are SimpleDateFormat subclasses whose format and parse are synchronized, because a
 * SimpleDateFormat keeps mutable calendar state and each static instance is shared by every
 * caller.
 */
package com.norvemex.greenbook.common;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {

	public static final String DATE_FORMAT_STRING = "dd-MMM-yyyy";
	/**
	 * 1234567.5 formats as 1,234,567.50, because DecimalFormat groups by the last interval in the
	 * pattern; 0.5 gives .50, since the integer digits are all optional.
	 */
	public static final DecimalFormat ROUND_AMOUNT = new DecimalFormat("#,##,###.00");
	/**
	 * The date formats are shared by all threads, so each formats and parses one call at a time.
	 */
	public static final DateFormat DATE_FORMAT = synchronizedFormat(DATE_FORMAT_STRING);

	public static final DateFormat TIME_FORMAT_DISPLAY = synchronizedFormat("dd/MM/yy HH:mm:ss");

	/**
	 * Locking these two overloads also covers format(Date) and parse(String), since DateFormat
	 * routes those calls through them.
	 */
	private static DateFormat synchronizedFormat(String pattern) {
		return new SimpleDateFormat(pattern) {
			@Override
			public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
				return super.format(date, toAppendTo, pos);
			}

			@Override
			public synchronized Date parse(String source, ParsePosition pos) {
				return super.parse(source, pos);
			}
		};
	}

	public static final int MAX_BATCH_INSERT_SIZE = 7000;
}
