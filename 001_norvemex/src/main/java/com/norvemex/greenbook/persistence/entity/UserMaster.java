/*
 * Maps a user account in USRMST, keyed by the user code, and converts it to and from UserData.
 * insert builds a new row through update and saves it on the caller's Session. update copies the
 * profile fields and the role but never the password or the last login, which change only through
 * updatePassword and updateLastLoginTime. convert goes the other way and leaves the password out.
 * activate and inactivate set the active flag to Y or N, and getActiveStatus reads it back as a
 * boolean.
 */
package com.norvemex.greenbook.persistence.entity;

import com.norvemex.framework.util.Rahasyam;
import com.norvemex.greenbook.common.Constants;
import com.norvemex.greenbook.common.Role;
import com.norvemex.greenbook.data.UserData;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.Session;

@Entity
@Table(name = "USRMST")
public class UserMaster {

	@Id
	@Column(name = "USRCOD")
	private String code;

	@Column(name = "USRPWD")
	private String password;

	@Column(name = "EMLIDR")
	private String emailId;

	@Column(name = "PHNNUM")
	private String phone;

	@Column(name = "MOBNUM")
	private String mobile;

	@Column(name = "FSTNAM")
	private String firstName;

	@Column(name = "LSTNAM")
	private String lastName;

	@Column(name = "ADRONE")
	private String address1;

	@Column(name = "ADRTWO")
	private String address2;

	@Column(name = "ADRTHR")
	private String address3;

	@Column(name = "ROLTYP")
	private String type;

	@Column(name = "STT")
	private String state;

	@Column(name = "CNT")
	private String country;

	@Column(name = "ZIP")
	private String zipCode;

	@Column(name = "LSTLGN")
	private Date lastLogin;

	@Column(name = "ACTFLG")
	private String activeFlag;

	// Insert

	public static UserMaster insert(UserData userVO, Session hibernateSession) {
		UserMaster userMaster = new UserMaster();
		userMaster.update(userVO);
		hibernateSession.save(userMaster);
		return userMaster;
	}

	// Update

	public void update(UserData userVO) {
		// The code is upper-cased before it is stored, so codes that differ only in case map to
		// the same key. A null user code or role throws here.
		this.code = userVO.getUserCode().toUpperCase();
		this.type = userVO.getRole().name();
		this.emailId = userVO.getEmailId();
		this.phone = userVO.getPhone();
		this.mobile = userVO.getMobile();
		this.firstName = userVO.getFirstName();
		this.lastName = userVO.getLastName();
		this.address1 = userVO.getAddress1();
		this.address2 = userVO.getAddress2();
		this.address3 = userVO.getAddress3();
		this.state = userVO.getState();
		this.country = userVO.getCountry();
		this.zipCode = userVO.getZipCode();
		// A null flag in the data keeps the current flag, and a new user with no flag gets Y. Any
		// non-null value, even one other than Y or N, is stored as given.
		if (userVO.getActiveFlag() == null) {
			if (this.activeFlag == null) {
				this.activeFlag = "Y";
			}
		} else {
			this.activeFlag = userVO.getActiveFlag();
		}
	}

	public UserData convert() {
		UserData userVO = new UserData();
		userVO.setUserCode(code);
		userVO.setEmailId(emailId);
		userVO.setPhone(phone);
		userVO.setMobile(mobile);
		userVO.setFirstName(firstName);
		userVO.setLastName(lastName);
		userVO.setAddress1(address1);
		userVO.setAddress2(address2);
		userVO.setAddress3(address3);
		userVO.setState(state);
		userVO.setCountry(country);
		userVO.setZipCode(zipCode);
		userVO.setActiveFlag(activeFlag);
		// valueOf needs the stored role text to match an enum constant name exactly, as update
		// writes it. Any other text throws IllegalArgumentException, and null throws
		// NullPointerException.
		userVO.setRole(Role.valueOf(type));
		if (lastLogin != null) {
			userVO.setLastLoginDate(Constants.TIME_FORMAT_DISPLAY.format(lastLogin));
		}
		
		return userVO;
	}

	public void activate() {
		this.activeFlag = "Y";
	}

	public void updatePassword(String newPassword) {
		// Stores the value exactly as passed; validatePassword later compares against this stored
		// value.
		this.password = newPassword;
	}

	public void changeStatus(String status) {
		// Stores any string. getActiveStatus treats only null and N as inactive, so a value such
		// as X counts as active.
		this.activeFlag = status;
	}

	public void updateLastLoginTime(Date loginTime) {
		this.lastLogin = loginTime;
	}

	public boolean validatePassword(String password) {
		// Delegates to the shared Rahasyam instance, passing the entered text first and the stored
		// value second.
		return Rahasyam.getInstance().validate(password, this.password);
	}

	public boolean getActiveStatus() {
		if (activeFlag == null || activeFlag.equals("N")) {
			return false;
		}
		return true;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public void inactivate() {
		this.activeFlag = "N";

	}

}
