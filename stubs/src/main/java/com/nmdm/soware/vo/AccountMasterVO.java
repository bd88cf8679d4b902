// Stand-in for the older shop system's value objects (com.nmdm.soware.vo); only the members this
// project calls.
package com.nmdm.soware.vo;

public class AccountMasterVO {

	private String accountCode;

	private String accountName;

	private String tinNum;

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setTinNum(String tinNum) {
		this.tinNum = tinNum;
	}
}
