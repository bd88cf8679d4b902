/*
 * Bill kinds keyed by a one-letter constant, each carrying a display label that getLabel returns.
 */
package com.norvemex.greenbook.common;

public enum BillType {
    C("Cash"),
    R("Credit");

    private String label;

    private BillType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
