package com.norvemex.greenbook.data;

/**
 * A problem noted on a purchase bill. Nothing beyond the inherited fields is used yet.
 */
public class PurchaseBillProblemData extends GreenBookAbstractData {

}
