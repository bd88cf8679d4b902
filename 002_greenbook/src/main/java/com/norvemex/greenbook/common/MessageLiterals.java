/*
 * Fixed user-facing message texts: a save confirmation and a printer-list fetch error.
 */
package com.norvemex.greenbook.common;

public class MessageLiterals {
    public static final String MSG_SAVE_SUCCESS = "Saved successfully.";
    public static final String MSG_BARCODE_PRINTERS_FETCH_FAILED = "Error occured on fetching printer list";
}
