/*
 * Backs a view-scoped account statement page: it filters account transactions by date range,
 * customer code and name, loads them through MasterService and totals debits and credits. init
 * sets a default range and lists at once; fetchCustomerTxns reruns listTransactions, which
 * recomputes every total and then the footer text from them. The footer reads the filter name set
 * by setCustomerName, so a name change shows only after the next listing.
 */
package com.norvemex.greenbook.jsf.beans;

import com.norvemex.greenbook.business.MasterService;
import com.norvemex.greenbook.common.Constants;
import com.norvemex.greenbook.common.TransactionType;
import com.norvemex.greenbook.data.AccountFilterData;
import com.norvemex.greenbook.data.AccountTxnData;
import com.inventeon.framework.utils.InventeonDateUtils;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedProperty;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Scope("view")
public class AccountTxnBean extends GreenBookAbstractBean {

	private static final long serialVersionUID = -4551275919063552826L;

	private AccountFilterData filter;
	private List<AccountTxnData> transactions;
	private double totalDebitAmount;
	private double totalCreditAmount;
	private double totalBalance;
	private String footerText;

	@ManagedProperty("#{param.selectedCustomerCode}")
	private String selectedCustomerCode;

	@Autowired
	private MasterService service;

	@Override
	@PostConstruct
	public void init() {
		// A fresh filter per view; its dates start at the values from getStartOfMonth and
		// getEndOfDay, and the first listing runs right away so the page opens with data.
		this.filter = new AccountFilterData();
		this.filter.setDateFrom(InventeonDateUtils.getStartOfMonth());
		this.filter.setDateTo(InventeonDateUtils.getEndOfDay());
		listTransactions();
	}

	public String getTxnTypePayment() {
		return TransactionType.V.name();
	}

	public String getTxnTypeReceipt() {
		return TransactionType.R.name();
	}

	public String getTxnTypePurchase() {
		return TransactionType.P.name();
	}

	public String getTxnTypeSales() {
		return TransactionType.S.name();
	}

	public String fetchCustomerTxns() {
		// Takes the customer code supplied through selectedCustomerCode; the other filter fields,
		// including the dates, keep their current values.
		this.filter.setCode(selectedCustomerCode);
		listTransactions();
		return "";
	}

	public void setCustomerName(ActionEvent event) {
		UIComponent component = event.getComponent();
		// The name comes from the "value" attribute of the component that fired the event; it is
		// only stored here and is used by the footer on the next listing.
		String value = (String) component.getAttributes().get("value");
		this.filter.setName(value);
	}

	public void listTransactions() {
		// Totals are reset first because the loop below adds onto them.
		this.totalDebitAmount = 0;
		this.totalCreditAmount = 0;
		// Dates are widened to whole days, so a range picked as two dates includes every
		// transaction on both end days; a null date is left null.
		if (this.filter.getDateFrom() != null) {
			this.filter.setDateFrom(InventeonDateUtils.getStartOfDay(this.filter.getDateFrom()));
		}
		if (this.filter.getDateTo() != null) {
			this.filter.setDateTo(InventeonDateUtils.getEndOfDay(this.filter.getDateTo()));
		}
		this.transactions = service.findAccountTxns(filter);
		// An empty or null result leaves both totals at zero, giving a zero balance and an empty
		// footer.
		if (!CollectionUtils.isEmpty(transactions)) {
			for (AccountTxnData d : transactions) {
				this.totalDebitAmount += d.getDebitAmount();
				this.totalCreditAmount += d.getCreditAmount();
			}
		}
		// A positive balance means credits exceed debits; for example credits 500 and debits 800
		// give -300.
		this.totalBalance = this.totalCreditAmount - this.totalDebitAmount;
		createFooterText();
	}

	private void createFooterText() {
		StringBuffer sb = new StringBuffer();
		// The absolute value is formatted, so the sign shows only in the wording: a balance of
		// -300 becomes "name should pay company a sum of" the formatted 300.
		String balance = Constants.ROUND_AMOUNT.format(Math.abs(this.totalBalance));
		// No footer is built without a customer name, and a balance of exactly zero also leaves it
		// empty.
		if (!StringUtils.isEmpty(this.filter.getName())) {
			if (this.totalBalance > 0d) {
				sb.append(getCompanyName()).append(" should pay ").append(this.filter.getName());
				sb.append(" a sum of ").append(balance);
			} else if (this.totalBalance < 0d) {
				sb.append(this.filter.getName()).append(" should pay ").append(getCompanyName());
				sb.append(" a sum of ").append(balance);
			}
		}
		this.footerText = sb.toString();
	}

	public AccountFilterData getFilter() {
		return filter;
	}

	public void setFilter(AccountFilterData filter) {
		this.filter = filter;
	}

	public List<AccountTxnData> getTransactions() {
		return transactions;
	}

	public void setTransactions(List<AccountTxnData> transactions) {
		this.transactions = transactions;
	}

	public double getTotalDebitAmount() {
		return totalDebitAmount;
	}

	public void setTotalDebitAmount(double totalDebitAmount) {
		this.totalDebitAmount = totalDebitAmount;
	}

	public double getTotalCreditAmount() {
		return totalCreditAmount;
	}

	public void setTotalCreditAmount(double totalCreditAmount) {
		this.totalCreditAmount = totalCreditAmount;
	}

	public double getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(double totalBalance) {
		this.totalBalance = totalBalance;
	}

	public MasterService getService() {
		return service;
	}

	public void setService(MasterService service) {
		this.service = service;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getFooterText() {
		return footerText;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	public String getSelectedCustomerCode() {
		return selectedCustomerCode;
	}

	public void setSelectedCustomerCode(String selectedCustomerCode) {
		this.selectedCustomerCode = selectedCustomerCode;
	}
}
