package com.norvemex.greenbook.data;

/**
 * One tax row of TaxData. Nothing beyond the inherited fields is used yet.
 */
public class TaxDetailData extends GreenBookAbstractData {

}
