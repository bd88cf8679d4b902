package com.norvemex.greenbook.data;

import java.util.List;

/**
 * Request object for printing requests with various options.
 * 
 *
 */
public class PrintRequestData extends GreenBookAbstractData {
	
	/**
	 * ID of the sales bill to be printed.
	 */
	private long salesId;
	
	/**
	 * Name of the target system.
	 */
	private String systemName;
	
	/**
	 * Flag to indicate if duplicate bill must also be printed.
	 */
	private boolean addDuplicates;
	
	/**
	 * Bill range string.
	 */
	private String billRange;
	
	/**
	 * Printed copy selection.
	 */
	private String printCopySelection;
	
	/**
	 * List of copy specifiers.
	 */
	private List<String> copySpecifiers;
	
	/**
	 * Filter used for getting the bills by accounting criteria.
	 */
	private AccountFilterData accountFilter;

	/**
	 * Returns 0 when no ID was set, as the field is a primitive long.
	 */
	public long getSalesId() {
		return salesId;
	}

	public void setSalesId(long salesId) {
		this.salesId = salesId;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	/**
	 * Null until set. The nested filter is held by reference, not copied.
	 */
	public AccountFilterData getAccountFilter() {
		return accountFilter;
	}

	public void setAccountFilter(AccountFilterData accountFilter) {
		this.accountFilter = accountFilter;
	}

	public boolean isAddDuplicates() {
		return addDuplicates;
	}

	public void setAddDuplicates(boolean addDuplicates) {
		this.addDuplicates = addDuplicates;
	}

	/**
	 * Raw text as received. This class neither parses nor checks the range.
	 */
	public String getBillRange() {
		return billRange;
	}

	public void setBillRange(String billRange) {
		this.billRange = billRange;
	}

	public String getPrintCopySelection() {
		return printCopySelection;
	}

	public void setPrintCopySelection(String printCopySelection) {
		this.printCopySelection = printCopySelection;
	}

	/**
	 * Null until set. An empty list and null are kept distinct here.
	 */
	public List<String> getCopySpecifiers() {
		return copySpecifiers;
	}

	public void setCopySpecifiers(List<String> copySpecifiers) {
		this.copySpecifiers = copySpecifiers;
	}
}
