/*
 * Provides a transactional service layer in which nearly every method passes straight through to
 * PersistenceService. The customer and distributor lookups first fix the account type on the
 * caller's filter. Tax percentages are written as system parameters and then read back from the
 * SystemParameter cache, so a save has to reload that cache. Password reset and change both encode
 * an uppercased text before storing it.
 */
package com.norvemex.greenbook.business;

import com.norvemex.framework.util.Rahasyam;
import com.norvemex.greenbook.common.AccountType;
import com.norvemex.greenbook.common.SystemParameter;
import com.norvemex.greenbook.common.SystemParameterMapping;
import com.norvemex.greenbook.common.SystemParameterType;
import com.norvemex.greenbook.data.AccountFilterData;
import com.norvemex.greenbook.data.AccountMasterData;
import com.norvemex.greenbook.data.AccountPaymentData;
import com.norvemex.greenbook.data.AccountReceiptData;
import com.norvemex.greenbook.data.AccountTxnData;
import com.norvemex.greenbook.data.ChequeData;
import com.norvemex.greenbook.data.FilterData;
import com.norvemex.greenbook.data.UserData;
import com.norvemex.greenbook.persistence.PersistenceService;
import com.inventeon.framework.engine.RandomStringGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MasterService {

	@Autowired
	private PersistenceService dao;

	@Autowired
	private SystemParameter systemParameter;

	@Transactional
	public AccountMasterData findCustomerDetails(final AccountFilterData filter) {
		// Overwrites the caller's filter type with CUSTOMER, so the same filter object still
		// carries that type after the call; findAccountDetails, by contrast, uses whatever type
		// the caller set.
		filter.setType(AccountType.CUSTOMER);
		return dao.findAccountDetails(filter);
	}

	@Transactional
	public AccountMasterData findAccountDetails(final AccountFilterData filter) {
		return dao.findAccountDetails(filter);
	}

	@Transactional
	public AccountMasterData findDistributorDetails(final AccountFilterData filter) {
		filter.setType(AccountType.SUPPLIER);
		return dao.findAccountDetails(filter);
	}

	@Transactional
	public List<AccountMasterData> findCustomersStartingWith(final AccountFilterData filter) {
		filter.setType(AccountType.CUSTOMER);
		return dao.findAccountsStartingWith(filter);
	}

	@Transactional
	public List<AccountMasterData> findAccountsStartingWith(final AccountFilterData filter) {
		return dao.findAccountsStartingWith(filter);
	}

	@Transactional
	public List<AccountMasterData> findDistributorsStartingWith(final AccountFilterData filter) {
		// Forces SUPPLIER on the shared filter, the same way findDistributorDetails does for a
		// single account.
		filter.setType(AccountType.SUPPLIER);
		return dao.findAccountsStartingWith(filter);
	}

	@Transactional
	public List<AccountTxnData> findAccountTxns(final AccountFilterData filter) {
		return dao.findAccountTxns(filter);
	}

	@Transactional
	public List<AccountTxnData> findAccountTxns(final List<Long> transactionIds) {
		return dao.findAccountTxns(transactionIds);
	}

	@Transactional
	public List<UserData> findUserList() {
		return dao.findUserList();
	}

	@Transactional
	public void savePayment(final AccountPaymentData data) {
		dao.savePayment(data);
	}

	@Transactional
	public void saveReceipt(final AccountReceiptData data) {
		dao.saveReceipt(data);
	}

	@Transactional
	public void saveConfiguredTaxes(final List<Double> taxPercentages) {
		final List<SystemParameterMapping> list = new ArrayList<>();
		// Keys are 1-based positions in input order: [5.0, 12.0] becomes "1"→"5.0" and "2"→"12.0".
		// An empty input stores an empty mapping list under TAX_PERCENTAGE.
		int i = 0;
		for (double percentage : taxPercentages) {
			final SystemParameterMapping map = new SystemParameterMapping();
			map.setParameter(String.valueOf(++i));
			map.setValue(String.valueOf(percentage));
			list.add(map);
		}
		final Map<SystemParameterType, List<SystemParameterMapping>> map = new HashMap<>();
		map.put(SystemParameterType.TAX_PERCENTAGE, list);
		dao.saveSystemParameters(map);
		// findConfiguredTaxes reads from systemParameter, not from dao, so without this reload it
		// would keep returning the previous percentages.
		systemParameter.init();
	}

	@Transactional
	public List<Double> findConfiguredTaxes() {
		final List<Double> list = new ArrayList<>();
		final List<SystemParameterMapping> mappings = systemParameter
				.getParameterMappings(SystemParameterType.TAX_PERCENTAGE);
		// A missing TAX_PERCENTAGE entry gives an empty list; a stored value that is not numeric
		// makes Double.valueOf throw NumberFormatException.
		if (null != mappings) {
			for (SystemParameterMapping m : mappings) {
				list.add(Double.valueOf(m.getValue()));
			}
		}
		return list;
	}

	@Transactional
	public void saveUser(UserData user) {
		dao.saveUser(user);
	}

	@Transactional
	public String resetPassword(UserData data) {
		// Only the encoded form is stored; the 24-character uppercase plain text is returned so
		// the caller can pass it to the user.
		String genText = RandomStringGenerator.generate(24).toUpperCase();
		data.setPassword(Rahasyam.getInstance().encode(genText));
		// The flag tells updatePassword that this is a reset rather than a user-initiated change.
		boolean isResetting = true;
		dao.updatePassword(data, isResetting);
		return genText;
	}

	@Transactional
	public void changePassword(UserData data) {
		// Uppercasing before encoding matches resetPassword, so stored values are always encodings
		// of uppercase text.
		data.setPassword(Rahasyam.getInstance().encode(data.getPassword().toUpperCase()));
		boolean isResetting = false;
		dao.updatePassword(data, isResetting);
	}

	@Transactional
	public int deleteUser(UserData delUser) {
		return dao.deleteUser(delUser);
	}

	@Transactional
	public int activateUser(UserData user) {
		return dao.activateUser(user);
	}

	@Transactional
	public UserData validateUserCredentials(String userCode, String password) {
		return dao.validateUserCredentials(userCode, password);
	}

	@Transactional
	public ChequeData findChequeDetails(FilterData filter) {
		return dao.findChequeDetails(filter);
	}

	@Transactional
	public void cancelAccountTransaction(FilterData filter) {
		dao.cancelAccountTransaction(filter);
	}

	@Transactional
	public AccountMasterData saveAccountMaster(AccountMasterData data) {
		return dao.saveAccountMaster(data);
	}

	@Transactional
	public List<AccountMasterData> findAccountList(AccountFilterData filter) {
		return dao.findAccountList(filter);
	}

	/**
	 * Returns the levels ordered from least to most severe; it has no transaction because it does
	 * not touch persistence.
	 */
	public List<String> findAllLoggingLevels() {
		List<String> list = new ArrayList<>();
		list.add(Level.TRACE.toString());
		list.add(Level.DEBUG.toString());
		list.add(Level.INFO.toString());
		list.add(Level.WARN.toString());
		list.add(Level.ERROR.toString());
		list.add(Level.FATAL.toString());
		return list;
	}

}
