/*
 * JPA entity for one account row, moved between the table and AccountMasterData. insert builds a
 * new row with an upper-cased code and a creator, then hands off to update. update copies the
 * other fields, fills a default active flag, stamps the last updater and saves through the given
 * Hibernate session. convert copies the columns back into a fresh data object.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.greenbook.common.AccountType;
import com.norvemex.greenbook.data.AccountMasterData;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.Session;

/**
 * Account head (customer, supplier, ...) of ACTMST keyed by the upper-cased account code. The
 * type is stored as the AccountType name.
 */
@Entity
@Table(name = "ACTMST")
public class AccountMaster extends GreenBookAbstractEntity {

	/**
	 * Assigned key, not generated: insert sets it from the data before anything is saved, while
	 * setCode stores whatever it is given.
	 */
	@Id
	@Column(name = "ACTCOD")
	private String code;

	@Column(name = "ACTNAM")
	private String name;

	/**
	 * Holds AccountType.name(); convert turns it back with valueOf, which throws
	 * IllegalArgumentException for a stored string that names no constant.
	 */
	@Column(name = "ACTTYP")
	private String type;

	@Column(name = "ADR")
	private String address;

	@Column(name = "PLC")
	private String place;

	@Column(name = "PHNNUM")
	private String phone;

	@Column(name = "GSTNUM")
	private String gstNumber;

	@Column(name = "ACTFLG")
	private String activeFlag;

	public static AccountMaster insert(AccountMasterData data, Session session) {
		AccountMaster account = new AccountMaster();
		// Throws NullPointerException when the data has no code; for example "ab12" is stored as
		// "AB12".
		account.setCode(data.getCode().toUpperCase());
		account.setCreatedUserCode(data.getUserCode());
		account.setRecordSource(data.getRecordSource());
		// Must come after setCode, because update ends with session.save and the entity needs its
		// key by then.
		account.update(data, session);
		return account;
	}

	/**
	 * Copies everything but the code and saves. A null active flag keeps the current value; a new
	 * account defaults to "Y".
	 */
	public void update(AccountMasterData data, Session session) {
		this.setName(data.getName());
		// A null type keeps the stored one, so update cannot clear it; the text fields below are
		// copied even when null.
		if (data.getType() != null) {
			this.setType(data.getType().name());
		}
		this.setAddress(data.getAddress());
		this.setPlace(data.getPlace());
		this.setPhone(data.getPhone());
		this.setGstNumber(data.getGstNumber());
		if (data.getActiveFlag() != null) {
			this.setActiveFlag(data.getActiveFlag());
		}
		else if (this.getActiveFlag() == null) {
			this.setActiveFlag("Y");
		}
		this.setLastUpdatedUserCode(data.getUserCode());
		session.save(this);
	}

	public AccountMasterData convert() {
		AccountMasterData data = new AccountMasterData();
		data.setCode(code);
		data.setName(name);
		if (type != null) {
			data.setType(AccountType.valueOf(type));
		}
		data.setAddress(address);
		data.setPlace(place);
		data.setPhone(phone);
		data.setGstNumber(gstNumber);
		data.setActiveFlag(activeFlag);
		data.setRecordSource(recordSource);
		return data;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGstNumber() {
		return gstNumber;
	}

	public void setGstNumber(String gstNumber) {
		this.gstNumber = gstNumber;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}
}
