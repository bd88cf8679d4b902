package com.norvemex.greenbook.data.utils;

import com.norvemex.greenbook.data.SalesBillTaxDetailData;

import java.util.Comparator;

/**
 * Orders the tax rows of a bill by tax percentage, lowest first.
 */
public class SalesBillTaxSorter implements Comparator<SalesBillTaxDetailData> {

	@Override
	public int compare(SalesBillTaxDetailData o1, SalesBillTaxDetailData o2) {
		return Double.compare(o1.getTaxPercentage(), o2.getTaxPercentage());
	}

}
