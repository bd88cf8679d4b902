/*
 * Prints source code produced by DataCopier for copying values between data and entity classes.
 * main handles the cheque pair in both directions, with three generator calls each way, and marks
 * sections with separator lines. main2 does the same for purchase bills and their items with only
 * the generateFromSelf calls. Nothing is written to files; the output goes to standard output
 * only.
 */
package com.norvemex.dummy;

import com.norvemex.greenbook.data.ChequeData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.PurchaseBillItemData;
import com.norvemex.greenbook.persistence.entity.Cheque;
import com.norvemex.greenbook.persistence.entity.PurchaseBill;
import com.norvemex.greenbook.persistence.entity.PurchaseBillItem;
import com.inventeon.codegen.java.DataCopier;

public class DummyCodeGen {

    /**
     * Not a JVM entry point, since only main has the standard name; it runs only when called
     * directly.
     */
    public static void main2(String[] args) {
	DataCopier dc = new DataCopier();

	System.out.println(dc.generateFromSelf(PurchaseBill.class, PurchaseBillData.class, false));
	System.out.println("++++++++++++++++++++++==");
	System.out.println(dc.generateFromSelf(PurchaseBillItem.class, PurchaseBillItemData.class, false));
	System.out.println("===============================");

    }

    public static void main(String[] args) {
	Class from = ChequeData.class;
	Class to = Cheque.class;
	DataCopier dc = new DataCopier();
	System.out.println(dc.generateForSelf(from, to, false));

	System.out.println("++++++++++++++++++++++==");

	System.out.println(dc.generateFromSelf(from, to, false));
	System.out.println("++++++++++++++++++++++==");
	System.out.println(dc.generateFromGetters(from, to, false));

	// The same three generators again with source and target swapped, giving entity-to-data code.
	System.out.println(dc.generateForSelf(to, from, false));

	System.out.println("++++++++++++++++++++++==");
	System.out.println(dc.generateFromSelf(to, from, false));
	System.out.println("++++++++++++++++++++++==");
	System.out.println(dc.generateFromGetters(to, from, false));

    }

}
