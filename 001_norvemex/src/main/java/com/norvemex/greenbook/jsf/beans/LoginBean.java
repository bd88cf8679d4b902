/*
 * Handles the login page: password login, a login without a password for a setup with no active
 * administrator, and password change, all through MasterService. A successful login stores the
 * user via setUser; errors are shown as JSF error messages and the method returns null to stay on
 * the current page. firstTimeLogin and the password fields hold the form state between requests of
 * the same view.
 */
package com.norvemex.greenbook.jsf.beans;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.business.MasterService;
import com.norvemex.greenbook.common.Role;
import com.norvemex.greenbook.data.UserData;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("view")
public class LoginBean extends GreenBookAbstractBean {

	private static final long serialVersionUID = -974107176106192785L;
	private static final Logger log = InventeonLogFactory.getLogger();

	private String userName;
	private String password;
	private String theNewPassword, repeatPassword;
	private boolean firstTimeLogin = true;

	@Autowired
	private MasterService service;

	@Override
	@PostConstruct
	public void init() {
	}

	public String login() {
		try {
			// Any exception thrown here or further down the try block is caught below and its
			// message shown to the user.
			UserData user = service.validateUserCredentials(userName, password);
			// A user who has never logged in is sent to the first-login page before setUser runs,
			// so no session user exists there yet.
			if (user.getLastLoginDate() == null) {
				return "firsttimeloginpage.jsf";
			}
			setUser(user);
			// Redirects the browser to home.jsf once the user is stored in the session.
			FacesContext.getCurrentInstance().getExternalContext().redirect("home.jsf");
			return "salesbilling.jsf";

		} catch (Exception e) {
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
			FacesContext.getCurrentInstance().addMessage("", msg);
			log.error(e);
		}
		return null;
	}

	/**
	 * Logs in without a password only while no active administrator exists, as on a new
	 * installation: then DEMOADMIN is the administrator who creates the users.
	 */
	public String login2() {
		// Any user with role ADMIN and an active flag that is set and not "N" blocks this path; a
		// null flag counts as inactive.
		for (UserData u : service.findUserList()) {
			if (Role.ADMIN.equals(u.getRole()) && u.getActiveFlag() != null && !"N".equals(u.getActiveFlag())) {
				String text = "Log in with your user name and password.";
				FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, text, text);
				FacesContext.getCurrentInstance().addMessage("", msg);
				return null;
			}
		}
		UserData user = new UserData();
		// The code is the upper-cased user name, so "demoadmin" also matches; a null userName
		// throws NullPointerException.
		user.setUserCode(userName.toUpperCase());
		if ("DEMOADMIN".equals(user.getUserCode())) {
			user.setRole(Role.ADMIN);
		} else {
			// Any other name is stored with the BILLER role.
			user.setRole(Role.BILLER);
		}
		setUser(user);
		return "home.jsf";
	}

	public String changePassword() {
		// Compared before the old credentials are checked, so a mismatch needs no service call.
		if (!theNewPassword.equals(repeatPassword)) {
			String text = "New password and confirm password does not match.";
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, text, text);
			FacesContext.getCurrentInstance().addMessage("", msg);
			return null;
		}
		try {
			// Re-validates the current user name and old password; the new password is set on the
			// returned user before changePassword saves it.
			UserData user = service.validateUserCredentials(userName, password);
			user.setPassword(theNewPassword);
			service.changePassword(user);
			// Clears the password fields and marks the first login as done.
			password = null;
			theNewPassword = null;
			repeatPassword = null;
			firstTimeLogin = false;
			String text = "Password changed successfully. Try login again.";
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_INFO, text, text);
			FacesContext.getCurrentInstance().addMessage("", msg);
			// The session is invalidated so the user must log in again with the new password.
			clearUserSession();
			return "login.jsf";
		} catch (Exception e) {
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
			FacesContext.getCurrentInstance().addMessage("", msg);
			log.error(e);
		}
		return null;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTheNewPassword() {
		return theNewPassword;
	}

	public void setTheNewPassword(String theNewPassword) {
		this.theNewPassword = theNewPassword;
	}

	public String getRepeatPassword() {
		return repeatPassword;
	}

	public void setRepeatPassword(String repeatPassword) {
		this.repeatPassword = repeatPassword;
	}

	public MasterService getService() {
		return service;
	}

	public void setService(MasterService service) {
		this.service = service;
	}

	public boolean isFirstTimeLogin() {
		return firstTimeLogin;
	}

	public void setFirstTimeLogin(boolean firstTimeLogin) {
		this.firstTimeLogin = firstTimeLogin;
	}
}
