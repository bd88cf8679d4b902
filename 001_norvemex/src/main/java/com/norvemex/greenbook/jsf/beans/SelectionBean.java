/*
 * Holds, for each user session, which content page the main screen should show, and supplies the
 * navigation outcomes for menu actions. Most actions store a page path in page and return the home
 * view, so the home view is rendered again with the newly chosen content read through getPage.
 * salesList, accountTransactions, userManagement, printerMappings and changePassword instead store
 * a view name and return it, navigating straight to that view. Session scope keeps the last choice
 * across requests.
 */
package com.norvemex.greenbook.jsf.beans;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope(value = "session")
public class SelectionBean extends GreenBookAbstractBean {

	/**
	 * Default content, used until a menu action changes it.
	 */
	private String page = "../pages/salesbilling.jsp";
	private String home = "home.jsf";
	private String login = "login.jsf";

	private static final long serialVersionUID = -3076509968401379689L;

	public String salesBilling() {
		page = "../pages/salesbilling.jsp";
		return home;
	}

	public String salesBillingModify() {
		page = "../pages/salesbillingmodify.jsp";
		return home;
	}

	public String failedBillList() {
		page = "../pages/failedbilllist.jsp";
		return home;
	}

	public String salesList() {
		page = "salesbillwiselist.jsf";
		return page;
	}

	public String perDaySales() {
		page = "../pages/saleslistperday.jsp";
		return home;
	}

	public String purchaseEntry() {
		page = "../pages/purchaseentry.jsp";
		return home;
	}

	public String purchaseHsn() {
		page = "../pages/purchasehsn.jsp";
		return home;
	}

	public String vegPurchaseEntryByList() {
		page = "../pages/vegpurchaseentry.jsp";
		return home;
	}

	public String vegPurchaseEntryBySelect() {
		page = "../pages/vegpurchaseentryselect.jsp";
		return home;
	}

	public String itemMaster() {
		page = "../pages/itemmaster.jsp";
		return home;
	}

	public String itemList() {
		page = "../pages/itemmasterlist.jsp";
		return home;
	}

	public String bulkItemModify() {
		page = "../pages/bulkitemmodify.jsp";
		return home;
	}

	public String barcodeLabels() {
		page = "../pages/barcodelabel.jsp";
		return home;
	}

	public String accountMaster() {
		page = "../pages/accountmaster.jsp";
		return home;
	}

	public String accountTransactions() {
		page = "accounttransactions.jsf";
		return page;
	}

	public String userManagement() {
		page = "usermaster.jsf";
		return page;
	}

	public String settings() {
		page = "../pages/settings.jsp";
		return home;
	}

	public String salesBillPrintConfig() {
		page = "../admin/salesbillprintconfig.jsp";
		return home;
	}

	public String dataMigration() {
		page = "../pages/migration.jsp";
		return home;
	}

	public String printerMappings() {
		page = "printermapping.jsf";
		return page;
	}

	public String changePassword() {
		page = "changepassword.jsf";
		return page;
	}

	/**
	 * Clears the session through the inherited clearUserSession before sending the user to the
	 * login view; page is left as it was.
	 */
	public String logout() {
		this.clearUserSession();
		return login;
	}

	public String getPage() {
		return page;
	}
	
	public void setPage(String page) {
		this.page = page;
	}
}
