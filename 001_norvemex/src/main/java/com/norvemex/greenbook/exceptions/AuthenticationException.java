/*
 * Unchecked exception for failed logins; the three constants are the message texts callers pass to
 * the single-message constructor.
 */
package com.norvemex.greenbook.exceptions;

public class AuthenticationException extends RuntimeException {

	private static final long serialVersionUID = 1523237711941653468L;

	public static final String INACTIVE_ACCOUNT = "Account is not active.";
	public static final String USER_NOT_EXIST = "Username does not exist.";
	public static final String AUTHENTICATION_FAILURE = "Username password does not match.";

	public AuthenticationException(String message) {
		super(message);
	}

}
