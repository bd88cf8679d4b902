package com.norvemex.greenbook.common;

/**
 * Stored as the constant's name; SalesBillData displays only C as Cash.
 */
public enum BillType {
	C, // Cash Bill
	R // Credit Bill
}
