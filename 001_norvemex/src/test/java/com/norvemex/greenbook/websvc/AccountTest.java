/*
 * Covers account masters, payments, receipts and cancellation through the endpoints, and reads
 * ledgers straight from MasterService. Each test creates its own account with a unique code. Its
 * ledger therefore holds only that test's transactions, and list indexes follow the order they
 * were made.
 */
package com.norvemex.greenbook.websvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvemex.greenbook.WebLayerTestBase;
import com.norvemex.greenbook.business.MasterService;
import com.norvemex.greenbook.data.AccountFilterData;
import com.norvemex.greenbook.data.AccountTxnData;

public class AccountTest extends WebLayerTestBase {

	private static String q(String json) {
		// JSON is written with single quotes and turned into double quotes here, so no value may
		// contain an apostrophe.
		return json.replace('\'', '"');
	}

	private String account(String type) throws Exception {
		String code = unique("AC");
		post("/saveAccountMaster", q("{'code':'" + code + "','name':'" + code + " NAME','type':'" + type + "','operationFlag':'I'}"));
		return code;
	}

	/** The account's active transactions, latest last. */
	private List<AccountTxnData> ledger(String code) {
		AccountFilterData filter = new AccountFilterData();
		filter.setCode(code);
		return context.getBean(MasterService.class).findAccountTxns(filter);
	}

	private String pay(String code, int day, String mode, String remarks) throws Exception {
		// Always 10; day is put into the date text as given, so callers pass two-digit days.
		return post("/savePayment", q("{'accountCode':'" + code + "','txnDate':'2026-06-" + day + "','paymentType':'" + mode + "','amount':10,'remarks':'" + remarks + "'}"));
	}

	@Test
	public void accountIsSavedFoundListedAndModified() throws Exception {
		String code = unique("AC");
		// Sent lowercase, the code comes back uppercase, and a new account starts active with "Y".
		JsonNode saved = json(post("/saveAccountMaster", q("{'code':'" + code.toLowerCase() + "','name':'" + code + " TRADERS','type':'SUPPLIER',"
				+ "'phone':'111','operationFlag':'I'}")));
		assertEquals(code, saved.get("code").asText());
		assertEquals("Y", saved.get("activeFlag").asText());

		String byCode = q("{'code':'" + code + "'}"), byStart = q("{'startString':'" + code.toLowerCase() + "'}");
		assertEquals("111", json(post("/findAccountDetails", byCode)).get("phone").asText());
		assertEquals(code, json(post("/findDistributorDetails", byCode)).get("code").asText());
		// A supplier is not found as a customer, and the answer is an empty body.
		assertEquals("", post("/findCustomerDetails", byCode));
		assertTrue(post("/findAccountList", q("{'type':'SUPPLIER'}")).contains(code));
		assertFalse(post("/findAccountList", q("{'type':'CUSTOMER'}")).contains(code));
		// The lowercase prefix still finds the account, once among all accounts and distributors,
		// never among customers.
		assertEquals(1, json(post("/findAccountsStartingWith", byStart)).size());
		assertEquals(1, json(post("/findDistributorsStartingWith", byStart)).size());
		assertEquals(0, json(post("/findCustomersStartingWith", byStart)).size());

		// Operation flag U updates the existing account.
		post("/saveAccountMaster", q("{'code':'" + code + "','name':'" + code + " TRADERS','type':'SUPPLIER','phone':'222','operationFlag':'U'}"));
		assertEquals("222", json(post("/findAccountDetails", byCode)).get("phone").asText());
	}

	@Test
	public void typesModesAndBanksAreOffered() throws Exception {
		assertEquals("[\"CUSTOMER\",\"SUPPLIER\"]", post("/fetchAccountTypes", ""));
		assertEquals("[\"CASH\",\"CHEQUE\",\"CREDITCARD\"]", post("/fetchPaymentModes", ""));
		assertEquals("[\"Andhra\",\"Axis\",\"Federal\"]", post("/fetchBanks", ""));
	}

	@Test
	public void chequePaymentKeepsTheChequeAndMarksThePaidTransactions() throws Exception {
		String code = account("SUPPLIER");
		post("/savePurchaseBillOnly", q("{'distributorCode':'" + code + "','invoiceNumber':'I1','invoiceDate':'2026-06-01','invoiceAmount':400,"
				+ "'purchaseItemsList':[]}"));
		// The purchase bill's credit is the account's only row so far.
		long purchase = ledger(code).get(0).getId();
		// Listing the purchase row in transactionReferences is what marks it paid.
		assertEquals("", post("/savePayment", q("{'accountCode':'" + code + "','txnDate':'2026-06-10','paymentType':'CHEQUE','amount':400,"
				+ "'cheque':{'chequeNumber':'004512','bank':'Axis','chequeDate':'2026-06-12','amount':400},'transactionReferences':[" + purchase + "]}")));

		List<AccountTxnData> ledger = ledger(code);
		assertTrue(ledger.get(0).isPaid());
		AccountTxnData payment = ledger.get(1);
		// The payment follows the purchase; without remarks its narration names the mode and the
		// cheque number.
		assertEquals("Paid by CHEQUE: 004512", payment.getTxnDetail());
		assertEquals(400, payment.getDebitAmount(), 0);
		JsonNode cheque = json(post("/findChequeDetails", "{\"id\":" + payment.getChequeDetailId() + "}"));
		assertEquals("004512", cheque.get("chequeNumber").asText());
		assertEquals("Axis", cheque.get("bank").asText());
		// A new cheque is stored with status "I".
		assertEquals("I", cheque.get("status").asText());
		assertEquals(payment.getId(), json(post("/findAccountTxnsById", String.valueOf(payment.getId()))).get(0).get("id").asLong());
	}

	@Test
	public void paymentNarrationNamesTheModeUnlessRemarksAreGiven() throws Exception {
		String code = account("SUPPLIER");
		pay(code, 10, "CASH", "");
		pay(code, 11, "CREDITCARD", "");
		pay(code, 12, "CASH", "Advance for June");

		List<AccountTxnData> ledger = ledger(code);
		// Without remarks the narration is the mode, a colon and a space, even with no cheque.
		assertEquals("Paid by CASH: ", ledger.get(0).getTxnDetail());
		assertEquals("Paid by CREDITCARD: ", ledger.get(1).getTxnDetail());
		assertEquals("Advance for June", ledger.get(2).getTxnDetail());
		// A payment's reference is its own id.
		assertEquals(String.valueOf(ledger.get(0).getId()), ledger.get(0).getTxnReference());
	}

	@Test
	public void receiptIsACreditAndNeedsAnAccountCode() throws Exception {
		String code = account("CUSTOMER");
		assertEquals("", post("/saveReceipt", q("{'accountCode':'" + code + "','txnDate':'2026-06-10','paymentType':'CASH','amount':250,'remarks':'Advance'}")));
		AccountTxnData receipt = ledger(code).get(0);
		// A receipt is type R and credits the account.
		assertEquals("R", receipt.getTxnType().name());
		assertEquals(250, receipt.getCreditAmount(), 0);
		assertEquals("Advance", receipt.getTxnDetail());

		assertEquals("Account Code cannot be Empty", post("/saveReceipt", q("{'accountCode':'','txnDate':'2026-06-10','paymentType':'CASH','amount':5}")));
	}

	@Test
	public void cancelledTransactionIsNoLongerListed() throws Exception {
		String code = account("SUPPLIER");
		pay(code, 10, "CASH", "");
		pay(code, 11, "CASH", "");
		List<AccountTxnData> ledger = ledger(code);
		String ids = ledger.get(0).getId() + "," + ledger.get(1).getId();

		// Cancelling the first of two payments leaves one ledger row, and a lookup by both ids
		// returns only the second.
		assertEquals("", post("/cancelAccountTransaction", "{\"id\":" + ledger.get(0).getId() + "}"));
		assertEquals(1, ledger(code).size());
		JsonNode found = json(post("/findAccountTxnsById", ids));
		assertEquals(1, found.size());
		assertEquals(ledger.get(1).getId(), found.get(0).get("id").asLong());
	}
}
