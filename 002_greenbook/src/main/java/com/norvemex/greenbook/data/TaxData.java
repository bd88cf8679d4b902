/*
 * Groups a totals row with per-rate rows, both as TaxDetailData; nothing here computes totals from
 * taxDetails, so the caller must set both consistently.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class TaxData {
	
	private TaxDetailData totals;
	private List<TaxDetailData> taxDetails;
	
	public TaxDetailData getTotals() {
		return totals;
	}
	public void setTotals(TaxDetailData totals) {
		this.totals = totals;
	}
	public List<TaxDetailData> getTaxDetails() {
		return taxDetails;
	}
	public void setTaxDetails(List<TaxDetailData> taxDetails) {
		this.taxDetails = taxDetails;
	}


	
}
