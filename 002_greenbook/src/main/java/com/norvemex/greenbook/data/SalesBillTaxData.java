/*
 * Carries a bill's overall tax figure alongside a per-rate breakdown in SalesBillTaxDetailData;
 * totalTaxAmount is set on its own and is not summed from taxDetails here, so callers must keep
 * the two consistent.
 */
package com.norvemex.greenbook.data;

import java.util.List;

public class SalesBillTaxData extends GreenBookAbstractData {
	
	private double totalTaxAmount;
	private List<SalesBillTaxDetailData> taxDetails;
	
	public double getTotalTaxAmount() {
		return totalTaxAmount;
	}
	public void setTotalTaxAmount(double totalTaxAmount) {
		this.totalTaxAmount = totalTaxAmount;
	}
	public List<SalesBillTaxDetailData> getTaxDetails() {
		return taxDetails;
	}
	public void setTaxDetails(List<SalesBillTaxDetailData> taxDetails) {
		this.taxDetails = taxDetails;
	}
	
	
}
