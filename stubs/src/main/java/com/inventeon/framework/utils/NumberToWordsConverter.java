// Stand-in for the maker's framework library (amount in words); only the members this project
// calls.
package com.inventeon.framework.utils;

public class NumberToWordsConverter {

	private static final String[] UNITS = { "", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
			"Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen",
			"Nineteen" };

	private static final String[] TENS = { "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty",
			"Ninety" };

	/**
	 * The number in words with the Indian crore, lakh and thousand groups: 1234567 gives "Twelve
	 * Lakh Thirty Four Thousand Five Hundred Sixty Seven", 0 gives "Zero".
	 */
	public static String convert(int number) {
		if (number == 0) {
			return "Zero";
		}
		long n = number;
		StringBuilder sb = new StringBuilder();
		if (n < 0) {
			sb.append("Minus");
			n = -n;
		}
		long crore = n / 10000000;
		n %= 10000000;
		if (crore > 0) {
			// Above 99 crore the crore count itself is spelled in the same way.
			append(sb, convert((int) crore));
			append(sb, "Crore");
		}
		appendGroup(sb, n / 100000, "Lakh");
		n %= 100000;
		appendGroup(sb, n / 1000, "Thousand");
		n %= 1000;
		appendGroup(sb, n / 100, "Hundred");
		n %= 100;
		appendGroup(sb, n, "");
		return sb.toString();
	}

	private static void appendGroup(StringBuilder sb, long value, String name) {
		if (value == 0) {
			return;
		}
		if (value < 20) {
			append(sb, UNITS[(int) value]);
		} else {
			append(sb, TENS[(int) (value / 10)]);
			append(sb, UNITS[(int) (value % 10)]);
		}
		append(sb, name);
	}

	private static void append(StringBuilder sb, String word) {
		if (word.isEmpty()) {
			return;
		}
		if (sb.length() > 0) {
			sb.append(' ');
		}
		sb.append(word);
	}
}
