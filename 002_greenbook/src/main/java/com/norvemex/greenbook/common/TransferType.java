/*
 * Stock transfer kinds keyed by three-letter codes, each carrying a readable label that getLabel
 * returns for display.
 */
package com.norvemex.greenbook.common;

public enum TransferType {
    SLR("SalesReturn"),
    PRR("PurchaseReturn"),
    TRI("TransferIn"),
    TRO("TransferOut"),
    RST("ResetZero");

    private final String label;

    private TransferType(String text) {
        this.label = text;
    }

    public String getLabel() {
        return label;
    }
}
