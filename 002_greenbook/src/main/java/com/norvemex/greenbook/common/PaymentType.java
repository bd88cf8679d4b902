/*
 * Four ways a transaction is paid; AccountTxnData stores one per entry.
 */
package com.norvemex.greenbook.common;

public enum PaymentType {
    CASH, CHEQUE, CREDITCARD, CASH_AND_CARD
}
