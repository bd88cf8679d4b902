/*
 * Cheque states keyed by one letter, each mapped to the label getLabel returns for display.
 */
package com.norvemex.greenbook.common;

public enum ChequeStatus {
    I("Issued"), P("Passed"), C("Cancelled"), B("Bounced");

    private final String label;

    private ChequeStatus(String text) {
        this.label = text;
    }

    public String getLabel() {
        return label;
    }
}
