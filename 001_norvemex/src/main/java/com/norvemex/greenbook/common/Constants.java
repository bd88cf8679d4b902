package com.norvemex.greenbook.common;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class Constants {

	public static final String DATE_FORMAT_STRING = "dd-MMM-yyyy";
	/**
	 * DecimalFormat uses only the last group size, so 1234567 prints as 1,234,567.00 and 0.5
	 * prints as .50.
	 */
	public static final DecimalFormat ROUND_AMOUNT = new DecimalFormat("#,##,###.00");
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STRING);

	public static final DateFormat TIME_FORMAT_DISPLAY = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

	public static final int MAX_BATCH_INSERT_SIZE = 7000;
}
