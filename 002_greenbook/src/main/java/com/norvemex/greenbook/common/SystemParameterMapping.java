package com.norvemex.greenbook.common;

/**
 * One entry of a system parameter: the parameter (a station name, DEFAULT, or a running number)
 * and its value. The type the entry belongs to is kept outside, as the key of the map or list
 * holding it.
 */
public class SystemParameterMapping {

	private String parameter;

	private String value;

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
