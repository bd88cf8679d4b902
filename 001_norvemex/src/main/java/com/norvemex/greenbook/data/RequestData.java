/*
 * Holds a list of tax percentages as boxed Doubles; the list is null until set.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class RequestData {

	private List<Double> taxPercentages;

	public List<Double> getTaxPercentages() {
		return taxPercentages;
	}

	public void setTaxPercentages(List<Double> taxPercentages) {
		this.taxPercentages = taxPercentages;
	}
		
}
