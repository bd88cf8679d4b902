/*
 * Exposes a bill number as a long for types that carry one.
 */
package com.norvemex.dummy;

public interface DummyBillNumberVO {

    public long getBillNumber();
}
