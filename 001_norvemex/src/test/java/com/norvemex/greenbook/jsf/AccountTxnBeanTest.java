package com.norvemex.greenbook.jsf;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import org.junit.Test;
import org.mockito.Mockito;

import com.norvemex.greenbook.WebLayerTestBase;
import com.norvemex.greenbook.data.AccountTxnData;
import com.norvemex.greenbook.jsf.beans.AccountTxnBean;

public class AccountTxnBeanTest extends WebLayerTestBase {

	private static final LocalDate TODAY = LocalDate.now();

	private String account(String type) throws Exception {
		String code = unique("AT");
		post("/saveAccountMaster", "{\"code\":\"" + code + "\",\"name\":\"" + code + " NAME\",\"type\":\"" + type + "\",\"operationFlag\":\"I\"}");
		return code;
	}

	private void txn(String path, String code, LocalDate date, double amount) throws Exception {
		post(path, "{\"accountCode\":\"" + code + "\",\"txnDate\":\"" + date + "\",\"paymentType\":\"CASH\",\"amount\":" + amount + "}");
	}

	/** The bean after the user picks the account from the list: the view sets the code, the link gives the name. */
	private AccountTxnBean pick(String code) throws Exception {
		FacesTestSupport.install();
		AccountTxnBean bean = context.getBean(AccountTxnBean.class);
		UIComponent link = Mockito.mock(UIComponent.class);
		Mockito.when(link.getAttributes()).thenReturn(Collections.singletonMap("value", code + " NAME"));
		bean.setSelectedCustomerCode(code);
		bean.setCustomerName(new ActionEvent(link));
		bean.fetchCustomerTxns();
		return bean;
	}

	@Test
	public void pickedAccountShowsPreviousBalanceRowsTotalsAndFooter() throws Exception {
		String code = account("SUPPLIER");
		txn("/saveReceipt", code, TODAY.withDayOfMonth(1).minusDays(3), 1000);
		txn("/savePayment", code, TODAY, 300);
		txn("/savePayment", code, TODAY.plusDays(1), 50);

		AccountTxnBean bean = pick(code);
		List<AccountTxnData> rows = bean.getTransactions();
		assertEquals(2, rows.size());
		assertEquals("By previous balance ... : ", rows.get(0).getTxnDetail());
		assertEquals(1000, rows.get(0).getCreditAmount(), 0);
		assertEquals(300, rows.get(1).getDebitAmount(), 0);
		assertEquals(300, bean.getTotalDebitAmount(), 0);
		assertEquals(1000, bean.getTotalCreditAmount(), 0);
		assertEquals(700, bean.getTotalBalance(), 0);
		assertEquals(bean.getCompanyName() + " should pay " + code + " NAME a sum of 700.00", bean.getFooterText());
	}

	@Test
	public void dateRangeMovesEarlierRowsIntoThePreviousBalance() throws Exception {
		String code = account("CUSTOMER");
		txn("/savePayment", code, TODAY.minusDays(40), 100);
		txn("/saveReceipt", code, TODAY.minusDays(20), 30);
		// a cancelled payment counts neither in the rows nor in the previous balance
		txn("/savePayment", code, TODAY.minusDays(35), 500);
		post("/cancelAccountTransaction", "{\"id\":" + jdbc().queryForObject("select ACTIDR from ACTTXN where ACTCOD = ? and DBTAMT = 500", Long.class, code) + "}");

		AccountTxnBean bean = pick(code);
		bean.getFilter().setDateFrom(java.sql.Date.valueOf(TODAY.minusDays(30)));
		bean.listTransactions();
		assertEquals(2, bean.getTransactions().size());
		assertEquals(100, bean.getTransactions().get(0).getDebitAmount(), 0);
		assertEquals(code + " NAME should pay " + bean.getCompanyName() + " a sum of 70.00", bean.getFooterText());

		bean.getFilter().setDateFrom(java.sql.Date.valueOf(TODAY.minusDays(10)));
		bean.listTransactions();
		assertEquals(1, bean.getTransactions().size());
		assertEquals(70, bean.getTransactions().get(0).getDebitAmount(), 0);
	}
}
