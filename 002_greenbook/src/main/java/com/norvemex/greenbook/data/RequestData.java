/*
 * Groups three request lists (tax percentages, system parameter mappings and cheques), each null
 * until its setter is called.
 */
package com.norvemex.greenbook.data;

import com.norvemex.greenbook.common.SystemParameterMapping;

import java.util.List;

public class RequestData
{
	/**
	 * Elements are boxed Double values, so an entry may be null, and unboxing such an entry throws
	 * NullPointerException.
	 */
	private List<Double> taxPercentages;
	
	private List<SystemParameterMapping> parameters;
	
	private List<ChequeData> chequeList;

	public List<Double> getTaxPercentages() {
		return taxPercentages;
	}

	public void setTaxPercentages(List<Double> taxPercentages) {
		this.taxPercentages = taxPercentages;
	}

	public List<SystemParameterMapping> getParameters() {
		return parameters;
	}

	public void setParameters(List<SystemParameterMapping> parameters) {
		this.parameters = parameters;
	}

	public List<ChequeData> getChequeList() {
		return chequeList;
	}

	public void setChequeList(List<ChequeData> chequeList) {
		this.chequeList = chequeList;
	}
}
