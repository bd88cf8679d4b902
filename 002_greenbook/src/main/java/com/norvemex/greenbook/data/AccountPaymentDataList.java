/*
 * Wraps a list of AccountPaymentData in one object; the list stays null until setPaymentList is
 * called.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class AccountPaymentDataList {
    private List<AccountPaymentData> paymentList;

    public List<AccountPaymentData> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<AccountPaymentData> paymentList) {
        this.paymentList = paymentList;
    }
}
