/*
 * Names the two kinds of account; AccountTxnData.isPayable checks for SUPPLIER.
 */
package com.norvemex.greenbook.common;

public enum AccountType {
    CUSTOMER, SUPPLIER
}
