/*
 * Transaction kinds keyed by one letter, each with a short label; AccountTxnData shows the label
 * through getTxnTypeDisplay and treats P on a supplier account as payable.
 */
package com.norvemex.greenbook.common;

public enum TransactionType {
    P("Purchase"),
    H("PurRet"),
    S("Sales"),
    L("SaleRet"),
    V("Payment"),
    R("Receipt"),
    D("CredNot"),
    O("TrfOut")
    ;

    private final String label;

    private TransactionType(String text) {
        this.label = text;
    }

    public String getLabel() {
        return label;
    }
}
