// Stand-in for the maker's framework library (number formatting); only the members this project
// calls.
package com.inventeon.framework.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class InventeonFormatterUtils {

	/**
	 * Indian digit grouping with two decimals: the last three digits, then groups of two.
	 * 1234567 gives "12,34,567.00", -1500.5 gives "-1,500.50".
	 */
	public static String indianFormat(double amount) {
		String plain = new BigDecimal(Double.toString(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
		boolean negative = plain.startsWith("-");
		if (negative) {
			plain = plain.substring(1);
		}
		int dot = plain.indexOf('.');
		String whole = plain.substring(0, dot);
		String fraction = plain.substring(dot);

		StringBuilder sb = new StringBuilder();
		int len = whole.length();
		if (len <= 3) {
			sb.append(whole);
		} else {
			String head = whole.substring(0, len - 3);
			int first = head.length() % 2;
			if (first > 0) {
				sb.append(head, 0, first);
			}
			for (int i = first; i < head.length(); i += 2) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(head, i, i + 2);
			}
			sb.append(',').append(whole, len - 3, len);
		}
		if (negative) {
			sb.insert(0, '-');
		}
		return sb.append(fraction).toString();
	}
}
