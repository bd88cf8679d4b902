/*
 * Base for the JSF beans: keeps the logged-in user in the injected HTTP session and answers role
 * checks and the company name from it. setUser must run before any of the is... methods, because
 * each reads the user back from the session; clearUserSession removes the same three attributes
 * and then ends the session.
 */
package com.norvemex.greenbook.jsf.beans;

import com.norvemex.greenbook.InventeonLogFactory;
import com.norvemex.greenbook.common.Constants;
import com.norvemex.greenbook.common.Literals;
import com.norvemex.greenbook.common.Role;
import com.norvemex.greenbook.common.SystemParameter;
import com.norvemex.greenbook.common.SystemParameterType;
import com.norvemex.greenbook.data.UserData;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class GreenBookAbstractBean implements Serializable {

	private static final String USER_SESSION = "user";
	private static final String USER_CODE_SESSION = "userCode";
	private static final String RATE_EDIT_SESSION = "isRateEditableFlag";
	private static final Logger log = InventeonLogFactory.getLogger();

	@Autowired
	private HttpSession session;

	@Autowired
	private SystemParameter parameter;

	@PostConstruct
	public void init() {
	}

	public String getDateFormat() {
		return Constants.DATE_FORMAT_STRING;
	}

	/**
	 * Stores the user, its code and a rate-edit flag: YES for ADMIN or MANAGER, NO for every other
	 * role, and a user with no role also gets NO.
	 */
	public void setUser(UserData userdata) {
		session.setAttribute(USER_SESSION, userdata);
		session.setAttribute(USER_CODE_SESSION, userdata.getUserCode());
		if (Role.ADMIN.equals(userdata.getRole())) {
			session.setAttribute(RATE_EDIT_SESSION, Literals.FLAG_YES);
		} else if (Role.MANAGER.equals(userdata.getRole())) {
			session.setAttribute(RATE_EDIT_SESSION, Literals.FLAG_YES);
		} else {
			session.setAttribute(RATE_EDIT_SESSION, Literals.FLAG_NO);
		}
	}

	public void clearUserSession() {
		session.removeAttribute(USER_SESSION);
		session.removeAttribute(USER_CODE_SESSION);
		session.removeAttribute(RATE_EDIT_SESSION);
		session.invalidate();
	}

	public HttpSession getSession() {
		return session;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	/**
	 * Role checks compare enum positions: a user passes when its role is declared at or after the
	 * named role in Role, so a later role passes every earlier check. With no user in the session
	 * the cast gives null and getRole throws NullPointerException.
	 */
	public boolean isBiller() {
		UserData user = (UserData) session.getAttribute(USER_SESSION);
		int level = user.getRole().ordinal();
		if (Role.BILLER.ordinal() <= level) {
			return true;
		}
		return false;
	}

	public boolean isOfficer() {
		UserData user = (UserData) session.getAttribute(USER_SESSION);
		int level = user.getRole().ordinal();
		if (Role.OFFICER.ordinal() <= level) {
			return true;
		}
		return false;
	}

	public boolean isManager() {
		UserData user = (UserData) session.getAttribute(USER_SESSION);
		int level = user.getRole().ordinal();
		if (Role.MANAGER.ordinal() <= level) {
			return true;
		}
		return false;
	}

	public boolean isAdmin() {
		UserData user = (UserData) session.getAttribute(USER_SESSION);
		int level = user.getRole().ordinal();
		if (Role.ADMIN.ordinal() <= level) {
			return true;
		}
		return false;
	}

	/**
	 * Read from the system parameters on each call rather than kept in the bean.
	 */
	public String getCompanyName() {
		return parameter.getParameter(SystemParameterType.COMPANY_NAME);
	}

}
