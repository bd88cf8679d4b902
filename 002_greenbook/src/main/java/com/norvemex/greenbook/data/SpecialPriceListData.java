/*
 * Wraps a list of SpecialPriceData so it can be passed as a single GreenBookAbstractData object;
 * the list is stored and returned by reference and is not sorted here.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class SpecialPriceListData extends GreenBookAbstractData {

	private List<SpecialPriceData> specialPriceList;

	public List<SpecialPriceData> getSpecialPriceList() {
		return specialPriceList;
	}

	public void setSpecialPriceList(List<SpecialPriceData> specialPriceList) {
		this.specialPriceList = specialPriceList;
	}

	
}
