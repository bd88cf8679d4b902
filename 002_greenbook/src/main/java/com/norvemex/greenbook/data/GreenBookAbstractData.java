package com.norvemex.greenbook.data;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base data object for all request data objects from client.
 * 
 *
 */
public abstract class GreenBookAbstractData {
	
	/**
	 * User code in request which is adding the sales bill.
	 */
	private String userCode;
	
	/**
	 * Optional remarks to be specified by the user.
	 */
	private String remarks;
	
	/**
	 * Operation flag.
	 */
	private String operationFlag;
	
	/**
	 * counter
	 */
	private String counterId;
	
	/**
	 * record source
	 */
	private String recordSource;
	
	
	/**
	 * Lists every instance field, inherited ones included, one per line. A field added to any
	 * subclass shows up here with no further change.
	 */
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	/**
	 * Uses the same multi-line format for any object, so classes outside this hierarchy can be
	 * printed the same way.
	 */
	public static String toStringFormat(Object obj) {
		return ReflectionToStringBuilder.toString(obj, ToStringStyle.MULTI_LINE_STYLE);	
	}
	
	
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getOperationFlag() {
		return operationFlag;
	}

	public void setOperationFlag(String operationFlag) {
		this.operationFlag = operationFlag;
	}

	public String getCounterId() {
		return counterId;
	}

	public void setCounterId(String counterId) {
		this.counterId = counterId;
	}

	public String getRecordSource() {
		return recordSource;
	}

	public void setRecordSource(String recordSource) {
		this.recordSource = recordSource;
	}
	
	
}
