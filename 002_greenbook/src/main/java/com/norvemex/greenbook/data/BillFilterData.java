/*
 * Criteria for looking up a bill by number, with a flag for including duplicates. Both are
 * primitives, so unset values read 0 and false.
 */
package com.norvemex.greenbook.data;

public class BillFilterData {
    private long billNumber;
    private boolean addDuplicates;

    public long getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(long billNumber) {
        this.billNumber = billNumber;
    }

    public boolean isAddDuplicates() {
        return addDuplicates;
    }

    public void setAddDuplicates(boolean addDuplicates) {
        this.addDuplicates = addDuplicates;
    }
}
