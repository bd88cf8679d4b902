/*
 * Spring REST endpoints for accounts, taxes, payments, receipts, cheques, users and barcode
 * labels, most of which pass the JSON request body straight to MasterService and return its answer
 * unchanged. Barcode printing goes to PrintingService instead. A few handlers build their answer
 * here: payment modes and account types from enum constants, a fixed bank list, tax validation
 * against the configured taxes, and transaction ids parsed from a comma-separated body. Any
 * exception thrown by a handler in this controller is turned into a plain string response by one
 * of the two exception handlers at the end.
 */
package com.norvemex.greenbook.websvc.endpoint;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.business.MasterService;
import com.norvemex.greenbook.business.PrintingService;
import com.norvemex.greenbook.common.AccountType;
import com.norvemex.greenbook.common.PaymentType;
import com.norvemex.greenbook.data.AccountFilterData;
import com.norvemex.greenbook.data.AccountMasterData;
import com.norvemex.greenbook.data.AccountPaymentData;
import com.norvemex.greenbook.data.AccountReceiptData;
import com.norvemex.greenbook.data.AccountTxnData;
import com.norvemex.greenbook.data.ChequeData;
import com.norvemex.greenbook.data.FilterData;
import com.norvemex.greenbook.data.ItemBarcodeListData;
import com.norvemex.greenbook.data.RequestData;
import com.norvemex.greenbook.data.UserData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MasterController {
	@Autowired
	private MasterService service;
	
	@Autowired
	private PrintingService printService;
	
	/**
	 * Static logger shared by every request. It is obtained from the same factory whose level
	 * changeLogLevel switches at runtime.
	 */
	private static final Logger log = InventeonLogFactory.getLogger();
	
	public MasterController() {
		
	}
	
	@RequestMapping(value = "/findAccountDetails", method = RequestMethod.POST, headers = "Accept=application/json")
	public AccountMasterData findAccountDetails(@RequestBody AccountFilterData filter) {
		return service.findAccountDetails(filter);
	}
	
	@RequestMapping(value = "/findAccountList", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<AccountMasterData> findAccountList(@RequestBody AccountFilterData filter) {
		return service.findAccountList(filter);
	}
	
	@RequestMapping(value = "/findCustomerDetails", method = RequestMethod.POST, headers = "Accept=application/json")
	public AccountMasterData findCustomerDetails(@RequestBody AccountFilterData filter) {
		return service.findCustomerDetails(filter);
	}

	@RequestMapping(value = "/findDistributorDetails", method = RequestMethod.POST, headers = "Accept=application/json")
	public AccountMasterData findDistributorDetails(@RequestBody AccountFilterData filter) {
		return service.findDistributorDetails(filter);
	}

	@RequestMapping(value = "/findAccountsStartingWith", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<AccountMasterData> findAccountsStartingWith(@RequestBody AccountFilterData filter) {
		return service.findAccountsStartingWith(filter);
	}

	@RequestMapping(value = "/findCustomersStartingWith", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<AccountMasterData> findCustomersStartingWith(@RequestBody AccountFilterData filter) {
		return service.findCustomersStartingWith(filter);
	}

	@RequestMapping(value = "/findDistributorsStartingWith", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<AccountMasterData> findDistributorsStartingWith(@RequestBody AccountFilterData filter) {
		return service.findDistributorsStartingWith(filter);
	}

	@RequestMapping(value = "/findConfiguredTaxes", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<Double> findConfiguredTaxes() {
		return service.findConfiguredTaxes();
	}
	
	@RequestMapping(value = "/findAllLoggingLevels", method = RequestMethod.GET, headers = "Accept=application/json")
	public List<String> findAllLoggingLevels() {
		return service.findAllLoggingLevels();
	}

	/**
	 * The level argument has no annotation, so Spring binds it as a simple request parameter named
	 * level. After switching, the same message is logged once at each of the six log4j levels, so
	 * the log shows exactly which levels now pass the new threshold.
	 */
	@RequestMapping(value = "/changeLogLevel", method = RequestMethod.GET, headers = "Accept=application/json")
	public void changeLogLevel(String level) {
		// The level is changed before the six log calls, so those calls are filtered by the new
		// level rather than the old one.
		InventeonLogFactory.change(level);
		String message = "Log level changed to " + level;
		log.trace(message);
		log.debug(message);
		log.info(message);
		log.warn(message);
		log.error(message);
		log.fatal(message);
	}

	@RequestMapping(value = "/saveConfiguredTaxes", method = RequestMethod.POST, headers = "Accept=application/json")
	public void saveConfiguredTaxes(@RequestBody RequestData data) {
		service.saveConfiguredTaxes(data.getTaxPercentages());
	}
	
	/**
	 * Reuses findConfiguredTaxes and accepts only an exact match. If no tax list is returned the
	 * answer is false. Example: with configured taxes [5.0, 12.0, 18.0], a body of 12 returns true
	 * at the second element, while 12.5 runs through the whole list and returns false.
	 */
	@RequestMapping(value = "/validateTaxPercentage", method = RequestMethod.POST, headers = "Accept=application/json")
	public boolean validateTaxPercentage(@RequestBody Double taxPercentage) {
		List<Double> taxes = findConfiguredTaxes();
		if(taxes == null)
			return false;
		for(double d : taxes) {
			// The boxed Double is unboxed here, so values are compared numerically and not by
			// object identity.
			if(taxPercentage == d) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Example: the body "3,7,12" becomes [3, 7, 12]. A piece with spaces, such as " 7", or an
	 * empty body makes Long.valueOf throw NumberFormatException. The generic handler below then
	 * returns that exception's message.
	 */
	@RequestMapping(value = "/findAccountTxnsById", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<AccountTxnData> findAccountTxnsById(@RequestBody String transactionIds) {
		String[] ids = transactionIds.split(",");
		List<Long> list = new ArrayList<>();
		for(String id : ids) {
			list.add(Long.valueOf(id));
		}
		return service.findAccountTxns(list);
	}
	
	@RequestMapping(value = "/saveAccountMaster", method = RequestMethod.POST, headers = "Accept=application/json")
	public AccountMasterData saveAccountMaster(@RequestBody AccountMasterData data) {
		return service.saveAccountMaster(data);
	}
	
	@RequestMapping(value = "/savePayment", method = RequestMethod.POST, headers = "Accept=application/json")
	public void savePayment(@RequestBody AccountPaymentData data) {
		service.savePayment(data);
	}

	@RequestMapping(value = "/saveReceipt", method = RequestMethod.POST, headers = "Accept=application/json")
	public void saveReceipt(@RequestBody AccountReceiptData data) {
		service.saveReceipt(data);
	}

	@RequestMapping(value = "/findUserList", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<UserData> findUserList() {
		return service.findUserList();
	}
	
	/**
	 * Names are returned in the enum's declaration order, as produced by values().
	 */
	@RequestMapping(value = "/fetchPaymentModes", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<String> fetchPaymentModes() {
		List<String> list = new ArrayList<>();
		for(PaymentType type : PaymentType.values()) {
			list.add(type.name());
		}
		return list;
	}

	@RequestMapping(value = "/fetchAccountTypes", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<String> fetchAccountTypes() {
		List<String> list = new ArrayList<>();
		for(AccountType type : AccountType.values()) {
			list.add(type.name());
		}
		return list;
	}
	
	/**
	 * Fixed list of three names, built on every call without going to the service.
	 */
	@RequestMapping(value = "/fetchBanks", method = RequestMethod.POST, headers = "Accept=application/json")
	public List<String> fetchBanks() {
		List<String> list = new ArrayList<>();
		list.add("Andhra");
		list.add("Axis");
		list.add("Federal");
		return list;
	}
	
	@RequestMapping(value = "/printBarcodeLabels", method = RequestMethod.POST, headers = "Accept=application/json")
	public void printBarcodeLabels(@RequestBody ItemBarcodeListData data) {
		printService.generateAndPrintBarcodeLabels(data.getPackingList());
	}
	
	@RequestMapping(value = "/findChequeDetails", method = RequestMethod.POST, headers = "Accept=application/json")
	public ChequeData findChequeDetails(@RequestBody FilterData filter) {
		return service.findChequeDetails(filter);
	}
	
	@RequestMapping(value = "/cancelAccountTransaction", method = RequestMethod.POST, headers = "Accept=application/json")
	public void cancelAccountTransaction(@RequestBody FilterData filter) {
		service.cancelAccountTransaction(filter);
	}
	
	/**
	 * Catch-all for this controller. Spring picks the most specific matching handler, so
	 * ConstraintViolationException goes to the overload below instead. An exception with no
	 * message yields a fixed fallback text.
	 */
	@ExceptionHandler(Exception.class)
	public String exceptionHandler(Exception ex) {
		log.error(ex);
		if(ex.getMessage() == null) {
			return "Unknown error !";
		}
		return ex.getMessage();
	}
	
	/**
	 * Returns the message template of only one violation, the first the set's iterator yields.
	 * With several violations, which one is reported depends on the set's iteration order. An
	 * empty violation set falls back to the exception's own message.
	 */
	@ExceptionHandler(ConstraintViolationException.class)
	public String exceptionHandler(ConstraintViolationException ex) {
		log.error(ex);
		Set<ConstraintViolation<?>> constraintViolations = ex.getConstraintViolations();

	    Iterator<ConstraintViolation<?>> iterator = constraintViolations
	        .iterator();

	    if (iterator.hasNext()) {
	    	
	        ConstraintViolation<?> next = iterator.next();
	        return next.getMessageTemplate();
	    }
		return ex.getMessage();
	}
	
}
