/*
 * Drives a user-maintenance page: it lists users, offers every Role as a choice, and creates,
 * modifies, activates, deletes and resets passwords of users through the master service. The form
 * edits the single user field, while row actions find their target by matching the clicked
 * component's title attribute against each listed user code. After each successful change, init
 * runs again to clear the form, leave edit mode and reload the list, so the page reflects the
 * service's current state. Results and errors are reported as faces messages.
 */
package com.norvemex.greenbook.jsf.beans;

import com.norvemex.greenbook.business.MasterService;
import com.norvemex.greenbook.common.Literals;
import com.norvemex.greenbook.common.Role;
import com.norvemex.greenbook.data.UserData;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("view")
public class UserMasterBean {
	@Autowired
	private MasterService service;

	/**
	 * Form backing object, replaced by a fresh instance on every init, or by a listed user when
	 * modifyUser picks one.
	 */
	private UserData user = new UserData();

	private List<UserData> userList;

	private List<SelectItem> roles;

	private boolean isEditMode;

	@PostConstruct
	public void init() {
		isEditMode = false;
		user = new UserData();
		this.userList = service.findUserList();
		this.roles = new ArrayList<SelectItem>();
		for (Role r : Role.values()) {
			// Each role is offered with itself as the value and its name as the label.
			roles.add(new SelectItem(r, r.name()));
		}
	}

	/**
	 * Validation runs before any service call, and on failure the method returns without touching
	 * the form, so the entered values stay for correction. The user is saved first; only when the
	 * operation flag is not the update flag is a password then generated by resetPassword and
	 * shown in the message. Any exception from either call leaves the form as it is and shows the
	 * exception message.
	 */
	public void saveUser() {
		if (!validateDataEntry()) {
			return;
		}
		FacesMessage msg = null;
		try {
			service.saveUser(this.user);
			String theNewPwd;
			String text;
			if (Literals.OP_FLAG_UPDATE.equals(user.getOperationFlag())) {
				text = String.format("User %s modified. ", user.getUserCode()
						.toUpperCase());
			} else {
				theNewPwd = service.resetPassword(this.user);
				text = String.format("User %s created with password : %s", user
						.getUserCode().toUpperCase(), theNewPwd);
			}
			msg = new FacesMessage(text);
			msg.setSeverity(FacesMessage.SEVERITY_INFO);
			FacesContext.getCurrentInstance().addMessage("Notice", msg);
			this.init();
		} catch (Exception e) {
			msg = new FacesMessage(e.getMessage());
			msg.setSeverity(FacesMessage.SEVERITY_ERROR);
			FacesContext.getCurrentInstance().addMessage("Error", msg);
		}
	}

	/**
	 * Resets the password of the user currently in the form and shows the new one; the user code
	 * is upper-cased only in the message.
	 */
	public void resetPassword() {
		FacesMessage msg = null;
		try {
			String theNewPwd = service.resetPassword(this.user);
			String text = String.format("Password for user %s is reset with : %s",
					user.getUserCode().toUpperCase(), theNewPwd);
			msg = new FacesMessage(text);
			msg.setSeverity(FacesMessage.SEVERITY_INFO);
			FacesContext.getCurrentInstance().addMessage("Notice", msg);
			this.init();
		} catch (Exception e) {
			msg = new FacesMessage(e.getMessage());
			msg.setSeverity(FacesMessage.SEVERITY_ERROR);
			FacesContext.getCurrentInstance().addMessage("Error", msg);
		}
	}

	public String activateUser(ActionEvent event) {
		UIComponent component = event.getComponent();
		UserData curUser = null;
		// The clicked component carries the user code in its title attribute, and the first list
		// entry with an equal code is the target.
		String value = (String) component.getAttributes().get("title");
		for (UserData u : userList) {
			if (u.getUserCode().equals(value)) {
				curUser = u;
				break;
			}
		}
		service.activateUser(curUser);
		FacesMessage msg = new FacesMessage(String.format(
				"User %s is activated", curUser.getUserCode()));
		msg.setSeverity(FacesMessage.SEVERITY_INFO);
		FacesContext.getCurrentInstance().addMessage("Notice", msg);
		this.init();
		return "";
	}

	public String deleteUser(ActionEvent event) {
		UIComponent component = event.getComponent();
		UserData delUser = null;
		String value = (String) component.getAttributes().get("title");
		for (UserData u : userList) {
			if (u.getUserCode().equals(value)) {
				delUser = u;
				break;
			}
		}
		if (delUser != null) {
			// A result of 0 is reported as the user being removed, and any other value as the user
			// being made inactive. When no listed user matches, nothing is called and no message
			// is shown.
			int out = service.deleteUser(delUser);
			String text;
			if (out == 0) {
				text = "User is deleted";
			} else {
				text = "User has done transactions. So the user is changed to INACTIVE.";
			}
			FacesMessage msg = new FacesMessage(text);
			msg.setSeverity(FacesMessage.SEVERITY_INFO);
			FacesContext.getCurrentInstance().addMessage("Notice", msg);
			this.init();
		}
		return "";
	}

	/**
	 * Checks all three fields without stopping at the first failure, so every missing field gets
	 * its own error message in a single submit.
	 */
	private boolean validateDataEntry() {
		boolean isValid = true;
		if (StringUtils.isEmpty(this.user.getUserCode())) {
			FacesMessage msg = new FacesMessage("UserCode is required");
			msg.setSeverity(FacesMessage.SEVERITY_ERROR);
			FacesContext.getCurrentInstance().addMessage("Error", msg);
			isValid = false;
		}
		if (StringUtils.isEmpty(this.user.getFirstName())) {
			FacesMessage msg = new FacesMessage("User Name is required");
			msg.setSeverity(FacesMessage.SEVERITY_ERROR);
			FacesContext.getCurrentInstance().addMessage("Error", msg);
			isValid = false;
		}
		if (this.user.getRole() == null) {
			FacesMessage msg = new FacesMessage("Select user Role.");
			msg.setSeverity(FacesMessage.SEVERITY_ERROR);
			FacesContext.getCurrentInstance().addMessage("Error", msg);
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Puts the matching list entry itself into the form, so edits in the form change that same
	 * object. It also marks the entry with the update flag, so saveUser reports a modification and
	 * skips the password reset. With no match, the form and edit mode stay unchanged.
	 */
	public String modifyUser(ActionEvent event) {
		UIComponent component = event.getComponent();
		String value = (String) component.getAttributes().get("title");
		for (UserData u : userList) {
			if (u.getUserCode().equals(value)) {
				user = u;
				user.setOperationFlag(Literals.OP_FLAG_UPDATE);
				isEditMode = true;
				break;
			}
		}
		return "";
	}

	public UserData getUser() {
		return user;
	}

	public void setUser(UserData user) {
		this.user = user;
	}

	public List<SelectItem> getRoles() {
		return roles;
	}

	public void setRoles(List<SelectItem> roles) {
		this.roles = roles;
	}

	public List<UserData> getUserList() {
		return userList;
	}

	public void setUserList(List<UserData> userList) {
		this.userList = userList;
	}

	public MasterService getService() {
		return service;
	}

	public void setService(MasterService service) {
		this.service = service;
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}
}
