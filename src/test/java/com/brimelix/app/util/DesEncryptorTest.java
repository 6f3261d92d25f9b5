/*
 * Checks that DesEncryptor's output can be read back: a local decrypt uses DES in CBC mode with
 * PKCS5 padding, strips spaces, Base64-decodes, and must return the original UTF-8 text.
 */
package com.brimelix.app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class DesEncryptorTest {
	private static String decrypt(String sent) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("CHANGEME".getBytes(), "DES"),
				new IvParameterSpec(new byte[] { 0x14, 0x23, 0x32, 0x41, 0x50, 0x5f, 0x6e, 0x7d }));
		// Spaces go first because java.util.Base64's basic decoder rejects any character outside
		// the Base64 alphabet.
		return new String(cipher.doFinal(Base64.getDecoder().decode(sent.replace(" ", ""))), "UTF-8");
	}

	@Test
	public void passwordsReachTheServerDecryptable() throws Exception {
		assertEquals("abc12345", decrypt(DesEncryptor.encrypt("abc12345")));
		// Long values are split by spaces every 60 characters; the server strips them.
		String longValue = "0123456789abcdefghijklmnopqrstuvwxyz0123456789abcdefghij";
		// 56 bytes pad to 64 (a full extra block), which Base64 turns into 88 characters, so at
		// least one space split occurs.
		assertEquals(longValue, decrypt(DesEncryptor.encrypt(longValue)));
	}
}
