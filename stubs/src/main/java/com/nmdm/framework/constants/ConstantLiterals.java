// Stand-in for the older shop system's constants (com.nmdm framework); only the members this
// project calls.
package com.nmdm.framework.constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ConstantLiterals {

	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
}
