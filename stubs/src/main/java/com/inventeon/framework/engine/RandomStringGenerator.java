// Stand-in for the maker's framework library (random strings, e.g. generated passwords); only the
// members this project calls.
package com.inventeon.framework.engine;

import java.security.SecureRandom;

public class RandomStringGenerator {

	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * A random string of letters and digits of the given length.
	 */
	public static String generate(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
		}
		return sb.toString();
	}
}
