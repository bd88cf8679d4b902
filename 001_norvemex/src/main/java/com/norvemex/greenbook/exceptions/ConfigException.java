/*
 * Unchecked exception for printer setup problems; its two constants separate a machine with no
 * printer mapping from a mapped printer the server does not have.
 */
package com.norvemex.greenbook.exceptions;

public class ConfigException extends RuntimeException {

	private static final long serialVersionUID = -9199440030565554303L;

	public static final String PRINTER_NOT_CONFIGURED = "Printer is not configured or mapped for this machine.";
	public static final String PRINTER_NOT_FOUND = "Configured printer NOT found in the server.";

	public ConfigException(String msg) {
		super(msg);
	}
}
