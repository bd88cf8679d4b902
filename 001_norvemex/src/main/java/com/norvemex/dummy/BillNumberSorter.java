/*
 * Orders sales bill items by ascending sales id, comparing the difference of the two ids.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.data.SalesBillItemData;

import java.util.Comparator;

public class BillNumberSorter implements Comparator<SalesBillItemData> {

    @Override
    public int compare(SalesBillItemData o1, SalesBillItemData o2) {
        return (int) (o1.getSalesId() - o2.getSalesId());
    }

}
