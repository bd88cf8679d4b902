/*
 * Hibernate entity for ACTTXN, with one row per ledger movement on an account. Each static factory
 * builds and saves a new row from a receipt, a payment, a purchase bill, a sales bill or generic
 * transaction data. The matching instance update methods rewrite an existing row from the same
 * kind of input. Receipts and purchases post a credit, and payments and sales post a debit. Sales
 * and purchase rows use the bill id as their reference, while receipts and payments reference
 * their own generated id. convert maps a row back to AccountTxnData, and findByReference locates a
 * row by type and reference, which delete relies on.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.common.AccountType;
import com.norvemex.greenbook.common.Constants;
import com.norvemex.greenbook.common.PaymentType;
import com.norvemex.greenbook.common.TransactionType;
import com.norvemex.greenbook.data.AccountPaymentData;
import com.norvemex.greenbook.data.AccountReceiptData;
import com.norvemex.greenbook.data.AccountTxnData;
import com.norvemex.greenbook.data.PurchaseBillData;
import com.norvemex.greenbook.data.SalesBillData;
import com.norvemex.greenbook.exceptions.DataManipulationException;
import com.inventeon.framework.utils.InventeonDateUtils;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.validator.constraints.NotEmpty;

@Entity
@Table(name = "ACTTXN")
public class AccountTransaction extends GreenBookAbstractEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ACTIDR")
	private long id;
	@Column(name = "ACTCOD")
	@NotEmpty(message = "Account Code cannot be Empty")
	private String code;
	@Column(name = "TXNDAT")
	private Date txnDate;
	@Column(name = "ACTDAT")
	private Date actualDate;
	@Column(name = "TXNTYP")
	private String txnType;
	@Column(name = "TXNREFNUM")
	private String txnReference;
	@Column(name = "TXNDTL")
	private String txnDetail;
	@Column(name = "CDTAMT")
	private double creditAmount;
	@Column(name = "DBTAMT")
	private double debitAmount;
	@Column(name = "PMTFLG")
	private String paymentFlag;
	@Column(name = "PMTTYP")
	private String paymentType;
	@Column(name = "CHQDTLIDR")
	private long chequeDetailId;
	@Column(name = "FINYER")
	private String financialYear;
	@Column(name = "CTRIDR")
	private String counterId;
	@Column(name = "ACTFLG")
	private String activeFlag;
	
	/**
	 * A read-only join on the ACTCOD column. Because it is not insertable or updatable, the code
	 * field is what gets written. With NotFound IGNORE, an account code that has no master row
	 * gives null here instead of an error, and convert checks for that null.
	 */
	@OneToOne(fetch=FetchType.LAZY, optional=true)
	@JoinColumn(name="ACTCOD", referencedColumnName="ACTCOD", insertable=false, updatable=false)
	@NotFound(action=NotFoundAction.IGNORE)
	private AccountMaster account;
	
	/**
	 * Sets only the creation fields, then delegates to update for everything else, including the
	 * save. Payment type and payment flag are left unset.
	 */
	public static AccountTransaction insert(AccountTxnData data, Session session) {
		AccountTransaction master = new AccountTransaction();
		master.setCreatedUserCode(data.getUserCode());
		master.setActualDate(new Date());
		master.setActiveFlag("Y");
		master.update(data, session);
		return master;
	}
	
	public static AccountTransaction doReceive(AccountReceiptData data, Session session) {
		AccountTransaction master = new AccountTransaction();
		master.setCode(data.getAccountCode());
		master.setTxnDate(data.getTxnDate());
		master.setActualDate(new Date());
		master.setTxnType(TransactionType.R.name());
		master.setPaymentType(data.getPaymentType());
		master.setTxnDetail(data.getRemarks());
		master.setCreditAmount(data.getAmount());
		master.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getTxnDate()));
		// Only the first character of the counter id is kept, upper-cased; for example "counter2"
		// becomes "C". An empty counter id throws StringIndexOutOfBoundsException.
		if(data.getCounterId() != null) {
			master.setCounterId(data.getCounterId().substring(0, 1).toUpperCase());
		}
		master.setCreatedUserCode(data.getUserCode());
		master.setLastUpdatedUserCode(data.getUserCode());
		// "0" is a placeholder reference. The save assigns the generated id, and the next line
		// replaces the reference with that id. The save makes the entity persistent in the
		// session, so Hibernate flushes the changed reference without another save call.
		master.setTxnReference("0");
		master.setActiveFlag("Y");
		session.save(master);
		master.setTxnReference(String.valueOf(master.getId()));
		return master;
	}
	
	/**
	 * Leaves the transaction type, actual date, reference and creating user as they were, and
	 * rewrites the amount and details from the receipt.
	 */
	public void updateReceive(AccountReceiptData data, Session session) {
		this.setCode(data.getAccountCode());
		this.setTxnDate(data.getTxnDate());
		this.setPaymentType(data.getPaymentType());
		this.setTxnDetail(data.getRemarks());
		this.setCreditAmount(data.getAmount());
		this.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getTxnDate()));
		if(data.getCounterId() != null) {
			this.setCounterId(data.getCounterId().substring(0, 1).toUpperCase());
		}
		this.setLastUpdatedUserCode(data.getUserCode());
		session.save(this);
	}
	
	public static AccountTransaction doPayment(AccountPaymentData data, Session session) {
		AccountTransaction master = new AccountTransaction();
		master.setCode(data.getAccountCode());
		master.setTxnDate(data.getTxnDate());
		master.setActualDate(new Date());
		master.setTxnType(TransactionType.V.name());
		master.setPaymentType(data.getPaymentType());
		// The template is filled according to the payment type. A cheque numbered 004512 gives
		// "Paid by CHEQUE: 004512", and cash gives "Paid by CASH: " with an empty tail. Any other
		// payment type leaves the detail unset unless remarks are present.
		String narration = "Paid by %s: %s";
		if(PaymentType.CASH.name().equals(data.getPaymentType())) {
			narration = String.format(narration, PaymentType.CASH.name(), "");
			master.setTxnDetail(narration);	
		} else if(PaymentType.CHEQUE.name().equals(data.getPaymentType())) {
			narration = String.format(narration, PaymentType.CHEQUE.name(), data.getCheque().getChequeNumber());
			master.setTxnDetail(narration);
			// For a cheque payment, data.getCheque() must be non-null, and its id links this row
			// to the CHQDTL row.
			master.setChequeDetailId(data.getCheque().getId());
		} else if(PaymentType.CREDITCARD.name().equals(data.getPaymentType())) {
			narration = String.format(narration, PaymentType.CREDITCARD.name(), "");
			master.setTxnDetail(narration);
		}
		// Non-empty remarks replace the generated narration completely.
		if(StringUtils.isNotEmpty(data.getRemarks())) {
			master.setTxnDetail(data.getRemarks());
		}
		master.setDebitAmount(data.getAmount());
		master.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getTxnDate()));
		if(data.getCounterId() != null) {
			master.setCounterId(data.getCounterId().substring(0, 1).toUpperCase());
		}
		master.setCreatedUserCode(data.getUserCode());
		master.setLastUpdatedUserCode(data.getUserCode());
		master.setTxnReference("0");
		master.setActiveFlag("Y");
		session.save(master);
		master.setTxnReference(String.valueOf(master.getId()));
		return master;
	}
	
	public void updatePayment(AccountPaymentData data, Session session) {
		this.setCode(data.getAccountCode());
		this.setTxnDate(data.getTxnDate());
		this.setPaymentType(data.getPaymentType());
		// Clears any earlier cheque link first, so a payment changed from cheque to cash or card
		// no longer points at the cheque. The cheque branch below sets the link again.
		this.setChequeDetailId(0);
		String narration = "Paid by %s: %s";
		if(PaymentType.CASH.name().equals(data.getPaymentType())) {
			narration = String.format(narration, PaymentType.CASH.name(), "");
			this.setTxnDetail(narration);	
		} else if(PaymentType.CHEQUE.name().equals(data.getPaymentType())) {
			narration = String.format(narration, PaymentType.CHEQUE.name(), data.getCheque().getChequeNumber());
			this.setTxnDetail(narration);
			this.setChequeDetailId(data.getCheque().getId());
		} else if(PaymentType.CREDITCARD.name().equals(data.getPaymentType())) {
			narration = String.format(narration, PaymentType.CREDITCARD.name(), "");
			this.setTxnDetail(narration);
		}
		// As in doPayment, non-empty remarks replace the narration.
		if(StringUtils.isNotEmpty(data.getRemarks())) {
			this.setTxnDetail(data.getRemarks());
		}
		this.setDebitAmount(data.getAmount());
		this.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getTxnDate()));
		if(data.getCounterId() != null) {
			this.setCounterId(data.getCounterId().substring(0, 1).toUpperCase());
		}
		this.setLastUpdatedUserCode(data.getUserCode());
		session.save(this);
	}
	
	public static AccountTransaction insert(PurchaseBillData data, Session session) {
		AccountTransaction master = new AccountTransaction();
		master.setCreatedUserCode(data.getUserCode());
		master.setCode(data.getDistributorCode());
		master.setTxnDate(data.getInvoiceDate());
		master.setActualDate(new Date());
		master.setTxnType(TransactionType.P.name());
		master.setTxnReference(String.valueOf(data.getPurchaseId()));
		// Filled with the purchase id, the invoice number and the invoice date as formatted by
		// Constants.DATE_FORMAT. For example, purchase 42 with invoice INV7 gives "Purchase: 42.
		// Invoice: INV7_" followed by the formatted date.
		String narration = "Purchase: %s. Invoice: %s_%s";
		String dateDisplay = Constants.DATE_FORMAT.format(data.getInvoiceDate());
		narration = String.format(narration, data.getPurchaseId(), data.getInvoiceNumber(), dateDisplay);
		master.setTxnDetail(narration);
		master.setCreditAmount(data.getInvoiceAmount());
		// A purchase posts only a credit of the invoice amount, and the debit is set to zero
		// explicitly.
		master.setDebitAmount(0d);
		master.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getInvoiceDate()));
		if(data.getCounterId() != null) {
			master.setCounterId(data.getCounterId().substring(0, 1).toUpperCase());
		}
		master.setLastUpdatedUserCode(data.getUserCode());
		master.setActiveFlag("Y");
		session.save(master);
		return master;
	}
	
	/**
	 * The transaction type must be non-null because name() is called on it. The transaction date
	 * also feeds the financial year calculation.
	 */
	public void update(AccountTxnData data, Session session) {
		this.setChequeDetailId(data.getChequeDetailId());
		this.setCode(data.getCode());
		this.setTxnDate(data.getTxnDate());
		this.setTxnType(data.getTxnType().name());
		this.setTxnReference(data.getTxnReference());
		this.setTxnDetail(data.getTxnDetail());
		this.setCreditAmount(data.getCreditAmount());
		this.setDebitAmount(data.getDebitAmount());
		this.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getTxnDate()));
		if(data.getCounterId() != null) {
			this.setCounterId(data.getCounterId().substring(0, 1).toUpperCase());
		}
		this.setLastUpdatedUserCode(data.getUserCode());
		session.save(this);
	}
	
	/**
	 * Only the code, date, amounts, financial year and counter change. The type, reference and
	 * narration keep their insert-time values, even if the invoice number changed.
	 */
	public void update(PurchaseBillData data, Session session) {
		this.setCode(data.getDistributorCode());
		this.setTxnDate(data.getInvoiceDate());
		this.setCreditAmount(data.getInvoiceAmount());
		this.setDebitAmount(0d);
		this.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getInvoiceDate()));
		if(data.getCounterId() != null) {
			this.setCounterId(data.getCounterId().substring(0, 1).toUpperCase());
		}
		this.setLastUpdatedUserCode(data.getUserCode());
		session.save(this);
	}
	
	/**
	 * A sales row is debit-only, so the credit is zeroed and the debit takes the sales amount.
	 */
	public void update(SalesBillData data, Session session) {
		this.setCode(data.getCustomerCode());
		this.setTxnDate(data.getSalesTime());
		this.setCreditAmount(0d);
		this.setDebitAmount(data.getSalesAmount());
		this.setFinancialYear(InventeonDateUtils.getFinancialYear(data.getSalesTime()));
		if(data.getCounterId() != null) {
			this.setCounterId(data.getCounterId().substring(0, 1).toUpperCase());
		}
		this.setLastUpdatedUserCode(data.getUserCode());
		session.save(this);
	}

	/**
	 * The reference is the sales id as a string, and type S together with that reference is how
	 * delete finds this row again.
	 */
	public static AccountTransaction insert(SalesBillData billData, Session session) {
		AccountTransaction master = new AccountTransaction();
		master.setCreatedUserCode(billData.getUserCode());
		master.setCode(billData.getCustomerCode());
		master.setTxnDate(billData.getSalesTime());
		master.setActualDate(new Date());
		master.setTxnType(TransactionType.S.name());
		master.setTxnReference(String.valueOf(billData.getSalesId()));
		master.setTxnDetail("Sales BillNo.:" + billData.getSalesId());
		master.setCreditAmount(0d);
		master.setDebitAmount(billData.getSalesAmount());
		master.setFinancialYear(InventeonDateUtils.getFinancialYear(billData.getSalesTime()));
		if(billData.getCounterId() != null) {
			master.setCounterId(billData.getCounterId().substring(0, 1).toUpperCase());
		}
		master.setLastUpdatedUserCode(billData.getUserCode());
		master.setActiveFlag("Y");
		session.save(master);
		return master;
	}
	
	/**
	 * valueOf throws IllegalArgumentException if the stored type or payment type is not an enum
	 * constant. A null txnType also fails here, while a null payment type is skipped. The actual
	 * date, financial year and active flag are not copied.
	 */
	public AccountTxnData convert() {
		AccountTxnData data = new AccountTxnData();
		data.setChequeDetailId(this.chequeDetailId);
		data.setCode(this.code);
		data.setTxnDate(this.txnDate);
		data.setTxnType(TransactionType.valueOf(txnType));
		if(this.paymentType != null) {
			data.setPaymentType(PaymentType.valueOf(this.paymentType));
		}
		data.setTxnReference(this.txnReference);
		data.setTxnDetail(this.txnDetail);
		data.setCreditAmount(this.creditAmount);
		data.setDebitAmount(this.debitAmount);
		data.setCounterId(this.counterId);
		data.setId(this.id);
		// recordSource is a field inherited from the base entity.
		data.setRecordSource(this.recordSource);
		// Reading the lazily fetched account loads the master row, so the session that loaded this
		// entity must still be open. When the master is missing, the name and account type stay
		// unset.
		if(this.account != null) {
			data.setName(this.account.getName());
			data.setAccountType(AccountType.valueOf(this.account.getType()));
		}
		// The row counts as paid only if the flag is exactly "Y"; null or any other value gives
		// false.
		data.setPaid("Y".equals(this.paymentFlag));
		return data;
	}
	
	/**
	 * Deletes the type S row whose reference equals the bill's sales id. findByReference throws
	 * before any delete happens if there is no matching row or more than one.
	 */
	public static void delete(SalesBillData billData, Session session) {
		String ref = String.valueOf(billData.getSalesId());
		AccountTransaction actTxn = AccountTransaction.findByReference(TransactionType.S.name(), ref, session);
		session.delete(actTxn);
	}
	
	public static AccountTransaction findByReference(String txnType, String txnReference, Session session) {

		Criteria crit = session.createCriteria(AccountTransaction.class);
		crit.add(Restrictions.eq("txnType", txnType));
		crit.add(Restrictions.eq("txnReference", txnReference));

		// All matching rows are loaded. Exactly one result is required, so both an empty list and
		// duplicates end in DataManipulationException.
		List<Object> list = crit.list();
		if(list != null && list.size() == 1) {
			return (AccountTransaction) list.get(0);
		} else {
			throw new DataManipulationException("Account transaction either does not exist, or is more than one");
		}
	}
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public String getTxnReference() {
		return txnReference;
	}

	public void setTxnReference(String txnReference) {
		this.txnReference = txnReference;
	}

	public String getTxnDetail() {
		return txnDetail;
	}

	public void setTxnDetail(String txnDetail) {
		this.txnDetail = txnDetail;
	}

	public double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public double getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(double debitAmount) {
		this.debitAmount = debitAmount;
	}

	public long getChequeDetailId() {
		return chequeDetailId;
	}

	public void setChequeDetailId(long chequeDetailId) {
		this.chequeDetailId = chequeDetailId;
	}

	public String getFinancialYear() {
		return financialYear;
	}

	public void setFinancialYear(String financialYear) {
		this.financialYear = financialYear;
	}

	public String getCounterId() {
		return counterId;
	}

	public void setCounterId(String counterId) {
		this.counterId = counterId;
	}

	public AccountMaster getAccount() {
		return account;
	}

	public void setAccount(AccountMaster account) {
		this.account = account;
	}

	public String getPaymentFlag() {
		return paymentFlag;
	}

	public void setPaymentFlag(String paymentFlag) {
		this.paymentFlag = paymentFlag;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public Date getActualDate() {
		return actualDate;
	}

	public void setActualDate(Date actualDate) {
		this.actualDate = actualDate;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}
}
