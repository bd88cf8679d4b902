// Stand-in for the maker's framework library (password encoding); only the members this project
// calls.
package com.norvemex.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

/**
 * One-way salted password encoding: SHA-256 over a random 16 byte salt followed by the UTF-8
 * text. The stored form is Base64 of salt and hash together, 64 characters.
 */
public class Rahasyam {

	private static final int SALT_LENGTH = 16;

	private static final Rahasyam INSTANCE = new Rahasyam();

	private final SecureRandom random = new SecureRandom();

	private Rahasyam() {
	}

	public static Rahasyam getInstance() {
		return INSTANCE;
	}

	public String encode(String plain) {
		byte[] salt = new byte[SALT_LENGTH];
		random.nextBytes(salt);
		byte[] hash = hash(salt, plain);
		byte[] stored = Arrays.copyOf(salt, SALT_LENGTH + hash.length);
		System.arraycopy(hash, 0, stored, SALT_LENGTH, hash.length);
		return Base64.getEncoder().encodeToString(stored);
	}

	/**
	 * True when encoded is what encode gave for this plain text.
	 */
	public boolean validate(String plain, String encoded) {
		byte[] stored = Base64.getDecoder().decode(encoded);
		byte[] salt = Arrays.copyOf(stored, SALT_LENGTH);
		byte[] hash = Arrays.copyOfRange(stored, SALT_LENGTH, stored.length);
		return MessageDigest.isEqual(hash, hash(salt, plain));
	}

	private byte[] hash(byte[] salt, String plain) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(salt);
			return digest.digest(plain.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
