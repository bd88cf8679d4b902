/*
 * Keys of the configuration values that SystemParameter looks up.
 */
package com.norvemex.greenbook.common;

public enum SystemParameterType {
	PRINTER_BARCODE,
    PRINTER_BILLING,
    PRINTER_PURCHASE_RETURN,
    PRINTER_CHEQUE,
    PRINTER_PURCHASE_ORDER,
    COMPANY_NAME,
    TAX_PERCENTAGE,
    SALES_BILL_LENGTH;
}
