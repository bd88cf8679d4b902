/*
 * Shared string constants: Y/N flags, separators, wildcards, bill status and operation codes,
 * narration templates with String.format slots, and stock remark prefixes.
 */
package com.norvemex.greenbook.common;

public class Literals {
    public static final String FLAG_YES = "Y";
    public static final String FLAG_NO = "N";
    public static final String SPACE = " ";
    public static final String COMMA = ",";
    public static final String HYPHEN = "-";
    public static final String BLANK = "";
    public static final String ANY = "*";
    /**
     * The SQL LIKE wildcard, matching any run of characters, beside the plain asterisk above.
     */
    public static final String SQL_ANY = "%";

    public static final String BILL_STATUS_ACTIVE = "A";
    public static final String BILL_STATUS_CANCELLED = "C";

    public static final String SYSTEM_USER = "SYSTEM";
    public static final String MISSING_ITEM_CODE = "ITMCODMIS";
    public static final String LAST_CHEQUE_NUMBER = "LSTCHQNUM";

    public static final String OP_FLAG_INSERT = "I";
    public static final String OP_FLAG_UPDATE = "U";
    public static final String OP_FLAG_DELETE = "D";

    public static final String BARCODE_SPLITTER = "_";

    /**
     * Has no placeholder, so the bill number is appended after the colon.
     */
    public static final String NARRATION_SALES = "Sales BillNo.:";
    /**
     * Three %s slots filled in order by String.format: arguments A, B, C give "Purchase: A.
     * Invoice: B_C".
     */
    public static final String NARRATION_PURCHASE = "Purchase: %s. Invoice: %s_%s";
    public static final String NARRATION_PURCHASE_RETURN = "PurchReturn: %s";
    public static final String NARRATION_TRANSFER_OUT = "DMG/MISS: %s";
    /**
     * Two slots, filled in order with the payment method and then the detail.
     */
    public static final String NARRATION_PAYMENT = "Paid by %s: %s";

    /**
     * Each remark ends in a space, so a value appended directly stays separated from the text.
     */
    public static final String REMARK_STOCK_RESET = "STOCK RESET ZERO ON ";
    public static final String REMARK_STOCK_CORRECTED = "STOCK CORRECTED ON ";
    public static final String REMARK_STOCK_ADD = "STOCK ADDED ON ";
    public static final String REMARK_STOCK_OUT = "TRANSFER OUT ON ";
    public static final String REMARK_MIGRATION_SALE_TRANSFER = "POST STOCK TAKING SALE ";

    public static final String BARCODE_PRINTER_FONT = "printerfont";
    public static final String BARCODE_PRINTER_SETTING_DEFAULT = "default";
}
