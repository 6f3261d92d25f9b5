/*
 * Converts a byte array to lowercase hex, two digits per byte.
 */
package com.brimelix.app.util;

/**
 * 字节数组与十六进制字符串转换
 */
public class HexUtil {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking with 0x0f drops sign extension, so byte -1 (0xff) becomes "ff".
			sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
		}
		return sb.toString();
	}
}
