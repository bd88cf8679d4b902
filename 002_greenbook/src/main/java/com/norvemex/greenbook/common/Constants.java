package com.norvemex.greenbook.common;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class Constants {
    public static final String DATE_FORMAT_STRING = "dd-MMM-yyyy";
    public static final String DATE_FORMAT_STRING_MINIMAL = "dd/MM/yy";

    public static final DecimalFormat ROUND_AMOUNT = new DecimalFormat("#,##,###.00");

    /**
     * Built with the pattern only, so month abbreviations follow the JVM default locale.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STRING);
    public static final DateFormat DATE_FORMAT_MINIMAL = new SimpleDateFormat(DATE_FORMAT_STRING_MINIMAL);
    public static final DateFormat TIME_FORMAT_DISPLAY = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

    /**
     * Upper bound on the number of rows sent in one batch insert.
     */
    public static final int MAX_BATCH_INSERT_SIZE = 7000;
}
