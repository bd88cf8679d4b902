/*
 * Names the three payment methods: cash, cheque and credit card.
 */
package com.norvemex.greenbook.common;

public enum PaymentType {
	CASH, CHEQUE, CREDITCARD;
}
