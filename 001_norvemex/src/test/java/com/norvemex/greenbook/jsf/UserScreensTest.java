/*
 * Drives the user management, login and home menu beans straight from the Spring context, the way
 * their views would. Each outcome is checked through the faces messages and redirects that
 * FacesTestSupport collects, and through the /findUserList endpoint. createUser is the shared
 * setup step: it saves a user through UserMasterBean and pulls the generated password out of the
 * newest message, which the login tests then type in. FacesTestSupport.install runs before every
 * test and again before each fresh login view.
 */
package com.norvemex.greenbook.jsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvemex.greenbook.WebLayerTestBase;
import com.norvemex.greenbook.common.Role;
import com.norvemex.greenbook.jsf.beans.LoginBean;
import com.norvemex.greenbook.jsf.beans.SelectionBean;
import com.norvemex.greenbook.jsf.beans.UserMasterBean;

/**
 * The screens' beans as the views use them: user management, login with the first-time password
 * change, and the home menu.
 */
public class UserScreensTest extends WebLayerTestBase {

	/**
	 * Group 1 is the user code and group 2 the generated password. Both must be word characters
	 * only, so a password with any other character fails the match in createUser.
	 */
	private static final Pattern CREATED = Pattern.compile("User (\\w+) created with password : (\\w+)");

	@Before
	public void setUpFaces() throws Exception {
		FacesTestSupport.install();
	}

	/** Creates a user through the user screen and returns the generated password. */
	private String createUser(String code, Role role) {
		UserMasterBean users = context.getBean(UserMasterBean.class);
		users.getUser().setUserCode(code);
		users.getUser().setFirstName("First " + code);
		users.getUser().setRole(role);
		users.saveUser();
		// Only the newest message is parsed, so saveUser must leave its creation message last. On
		// a mismatch the assertion prints every collected message.
		Matcher m = CREATED.matcher(FacesTestSupport.messages.get(FacesTestSupport.messages.size() - 1));
		assertTrue(FacesTestSupport.messages.toString(), m.matches());
		return m.group(2);
	}

	/**
	 * Runs FacesTestSupport.install again before fetching LoginBean, so each login step in the
	 * tests starts from a fresh install rather than from the state of the previous step.
	 */
	private LoginBean newLoginView() throws Exception {
		FacesTestSupport.install();
		return context.getBean(LoginBean.class);
	}

	@Test
	public void userIsCreatedModifiedResetActivatedAndDeleted() throws Exception {
		UserMasterBean users = context.getBean(UserMasterBean.class);
		// Saving the blank form must raise both validation messages at once: one for the missing
		// user code and one for the missing role.
		users.saveUser();
		assertTrue(FacesTestSupport.messages.contains("UserCode is required"));
		assertTrue(FacesTestSupport.messages.contains("Select user Role."));

		String code = unique("U");
		createUser(code, Role.BILLER);

		// modifyUser takes the event FacesTestSupport builds for the row titled with the code and
		// puts the bean in edit mode, so the following saveUser reports a modification instead of
		// a creation.
		users.modifyUser(FacesTestSupport.clickWithTitle(code));
		assertTrue(users.isEditMode());
		users.getUser().setPhone("98450 12345");
		users.saveUser();
		assertEquals("User " + code + " modified. ", last());
		// The change is read back through the list endpoint rather than the bean, so it checks
		// what the server returns, not what the form holds.
		JsonNode listed = findListed(code);
		assertEquals("98450 12345", listed.get("phone").asText());

		users.modifyUser(FacesTestSupport.clickWithTitle(code));
		users.resetPassword();
		assertTrue(last().startsWith("Password for user " + code + " is reset with : "));

		users.activateUser(FacesTestSupport.clickWithTitle(code));
		assertEquals("User " + code + " is activated", last());

		users.deleteUser(FacesTestSupport.clickWithTitle(code));
		assertEquals("User is deleted", last());
		// After deletion the code is absent from /findUserList, so findListed returns null.
		assertNull(findListed(code));
	}

	@Test
	public void userWithBillsIsOnlyInactivated() throws Exception {
		String code = unique("U");
		createUser(code, Role.BILLER);
		// An account whose userCode names the new user ties data to that user, which turns the
		// delete below into an inactivation.
		post("/saveAccountMaster", "{\"operationFlag\":\"I\",\"code\":\"" + unique("A") + "\",\"name\":\"MEERA\","
				+ "\"type\":\"CUSTOMER\",\"userCode\":\"" + code + "\"}");

		context.getBean(UserMasterBean.class).deleteUser(FacesTestSupport.clickWithTitle(code));
		assertEquals("User has done transactions. So the user is changed to INACTIVE.", last());
		assertEquals("N", findListed(code).get("activeFlag").asText());
	}

	@Test
	public void firstLoginSetsPasswordThenLoginReachesHome() throws Exception {
		String code = unique("U");
		String generated = createUser(code, Role.MANAGER);

		LoginBean login = newLoginView();
		login.setUserName(code);
		login.setPassword(generated);
		// The generated password opens only the first-time page: login returns that outcome
		// instead of redirecting home.
		assertEquals("firsttimeloginpage.jsf", login.login());

		LoginBean first = newLoginView();
		first.setUserName(code);
		first.setPassword(generated);
		first.setTheNewPassword("secret1");
		first.setRepeatPassword("secret2");
		// A mismatched repeat returns null to stay on the page and adds a message; the matching
		// pair below returns login.jsf.
		assertNull(first.changePassword());
		assertEquals("New password and confirm password does not match.", last());
		first.setRepeatPassword("secret1");
		assertEquals("login.jsf", first.changePassword());

		login = newLoginView();
		// The lower-cased code still logs in, so the user name match ignores case.
		login.setUserName(code.toLowerCase());
		login.setPassword("secret1");
		login.login();
		// A full login redirects instead of returning an outcome, and home.jsf must be the only
		// redirect recorded.
		assertEquals("[home.jsf]", FacesTestSupport.redirects.toString());
		SelectionBean home = context.getBean(SelectionBean.class);
		assertTrue(home.isManager());
		assertFalse(home.isAdmin());
	}

	@Test
	public void loginRefusesWrongPasswordAndUnknownUser() throws Exception {
		String code = unique("U");
		createUser(code, Role.BILLER);

		LoginBean login = newLoginView();
		login.setUserName(code);
		login.setPassword("wrong");
		// A wrong password and an unknown name each give null and a distinct message, and neither
		// redirects.
		assertNull(login.login());
		assertEquals("Username password does not match.", last());

		login.setUserName(unique("NOBODY"));
		assertNull(login.login());
		assertEquals("Username does not exist.", last());
		assertTrue(FacesTestSupport.redirects.isEmpty());
	}

	@Test
	public void demoLoginOpensHomeAndMenuChoosesPages() throws Exception {
		// login2 takes only the user name; with demoadmin it opens home here, where the test
		// creates no administrator.
		LoginBean login = context.getBean(LoginBean.class);
		login.setUserName("demoadmin");
		assertEquals("home.jsf", login.login2());

		SelectionBean home = context.getBean(SelectionBean.class);
		assertTrue(home.isAdmin());
		// Each menu action that stays on home returns home.jsf and sets the page the home view
		// includes, so the outcome and getPage are checked together.
		assertEquals("home.jsf", home.itemMaster());
		assertEquals("../pages/itemmaster.jsp", home.getPage());
		assertEquals("home.jsf", home.salesBillPrintConfig());
		assertEquals("../admin/salesbillprintconfig.jsp", home.getPage());
		assertEquals("usermaster.jsf", home.userManagement());
		assertEquals("login.jsf", home.logout());
	}

	@Test
	public void demoLoginIsRefusedOnceAnAdministratorExists() throws Exception {
		String admin = unique("U");
		createUser(admin, Role.ADMIN);
		// The finally deletes the administrator again, so demoLoginOpensHomeAndMenuChoosesPages
		// can still log in whatever order the tests run in.
		try {
			// Once an administrator exists, both the demo name and an unknown name are refused
			// with the same message.
			for (String name : new String[] { "demoadmin", unique("NOBODY") }) {
				LoginBean login = newLoginView();
				login.setUserName(name);
				assertNull(login.login2());
				assertEquals("Log in with your user name and password.", last());
			}
		} finally {
			context.getBean(UserMasterBean.class).deleteUser(FacesTestSupport.clickWithTitle(admin));
		}
	}

	/**
	 * Scans every user /findUserList returns and picks the one whose userCode equals code exactly;
	 * returns null when none matches.
	 */
	private JsonNode findListed(String code) throws Exception {
		for (JsonNode user : json(post("/findUserList", "{}"))) {
			if (code.equals(user.get("userCode").asText())) {
				return user;
			}
		}
		return null;
	}

	/**
	 * Newest collected faces message; the tests call it right after the action whose message they
	 * check.
	 */
	private static String last() {
		return FacesTestSupport.messages.get(FacesTestSupport.messages.size() - 1);
	}
}
