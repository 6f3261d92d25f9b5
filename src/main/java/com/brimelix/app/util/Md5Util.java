/*
 * Computes MD5 digests of byte arrays, returned raw or as hex text via HexUtil. Each call gets a
 * new MessageDigest, so calls share no state.
 */
package com.brimelix.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	private static final String MD5 = "MD5";

	private static MessageDigest getMd5Digest() {
		return getDigest(MD5);
	}

	static MessageDigest getDigest(String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			// An unavailable algorithm becomes an unchecked exception that carries only the
			// original message.
			throw new RuntimeException(e.getMessage());
		}
	}

	public static byte[] digest(byte[] data) {
		return getMd5Digest().digest(data);
	}

	public static String digestHex(byte[] data) {
		return HexUtil.toHexString(digest(data));
	}
}
