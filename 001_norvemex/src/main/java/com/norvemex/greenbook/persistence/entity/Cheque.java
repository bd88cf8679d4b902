/*
 * Hibernate entity for CHQDTL, with one row per cheque: its number, bank, dates, amount, status
 * and remarks. insert fills a new entity through update, stamps the creating user and saves it.
 * update copies the editable fields from ChequeData, and convert maps the row back.
 * AccountTransaction payment rows link to a cheque by storing its id in their cheque detail
 * column.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.common.ChequeStatus;
import com.norvemex.greenbook.data.ChequeData;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.Session;

@Entity
@Table(name = "CHQDTL")
public class Cheque extends GreenBookAbstractEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "IDR")
	private long id;
	@Column(name = "CHQNUM")
	private String chequeNumber;
	@Column(name = "TXNDAT")
	private Date txnDate;
	@Column(name = "BNKNAM")
	private String bank;
	@Column(name = "CHQDAT")
	private Date chequeDate;
	@Column(name = "CHQAMT")
	private double amount;
	@Column(name = "CHQSTA")
	private String status;
	@Column(name = "RMK")
	private String remarks;
	
	/**
	 * update runs first, so the last-updated user is set as well as the creating user. The
	 * generated id is assigned by the save, so callers read getId() only after this method
	 * returns.
	 */
	public static Cheque insert(ChequeData data, Session session) {
		Cheque cheque = new Cheque();
		cheque.update(data);
		cheque.setCreatedUserCode(data.getUserCode());
		session.save(cheque);
		return cheque;
	}
	
	public void update(ChequeData data) {
		this.setChequeNumber(data.getChequeNumber());
		this.setChequeDate(data.getChequeDate());
		this.setAmount(data.getAmount());
		this.setBank(data.getBank());
		this.setRemarks(data.getRemarks());
		// The status is set to ChequeStatus.I on every call, so editing a cheque through this
		// method resets any status that was set elsewhere.
		this.setStatus(ChequeStatus.I.name());
		this.setTxnDate(data.getTxnDate());
		this.setLastUpdatedUserCode(data.getUserCode());
	}
	
	/**
	 * Copies the stored fields, with the status as its raw string. The created and last-updated
	 * user codes are not copied.
	 */
	public ChequeData convert() {
		ChequeData data = new ChequeData();
		data.setAmount(this.amount);
		data.setId(this.id);
		data.setChequeDate(this.chequeDate);
		data.setRemarks(this.remarks);
		data.setChequeNumber(this.chequeNumber);
		data.setStatus(this.status);
		data.setTxnDate(this.txnDate);
		data.setBank(this.bank);
		return data;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getChequeNumber() {
		return chequeNumber;
	}

	public void setChequeNumber(String chequeNumber) {
		this.chequeNumber = chequeNumber;
	}

	public Date getTxnDate() {
		return txnDate;
	}

	public void setTxnDate(Date txnDate) {
		this.txnDate = txnDate;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public Date getChequeDate() {
		return chequeDate;
	}

	public void setChequeDate(Date chequeDate) {
		this.chequeDate = chequeDate;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
