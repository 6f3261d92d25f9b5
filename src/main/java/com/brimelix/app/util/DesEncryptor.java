/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, using a fixed key and IV, and returns
 * the ciphertext in Base64Encoder's format.
 */
package com.brimelix.app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {
	private static final byte[] iv = { (byte) 0x14, (byte) 0x23, (byte) 0x32,
			(byte) 0x41, (byte) 0x50, (byte) 0x5f, (byte) 0x6e, (byte) 0x7d };

	public static String encrypt(String value) {

		String mi = "";
		try {
			IvParameterSpec zeroIv = new IvParameterSpec(iv);
			SecretKeySpec key = new SecretKeySpec("CHANGEME".getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);

			// Padding rounds the input up to a multiple of 8 bytes, so a 5-byte input gives 8
			// bytes and 12 Base64 characters. getBytes uses the platform default charset.
			byte[] encryptedData = cipher.doFinal(value.getBytes());

			mi = Base64Encoder.encode(encryptedData);

		} catch (Exception e) {
			// Any failure, including a null value, returns the empty string. An empty result
			// therefore always signals failure, since even an empty input encrypts to 8 bytes.
			e.printStackTrace();
		}

		return mi;
	}
}
