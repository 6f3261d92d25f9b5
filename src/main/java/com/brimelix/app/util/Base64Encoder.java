/*
 * Encodes bytes in standard Base64 with '=' padding, and also inserts a space after every 60
 * output characters. DesEncryptor uses it for its ciphertext.
 */
package com.brimelix.app.util;

class Base64Encoder {
	private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String encode(byte[] in) {
		int iLen = in.length;
		// The capacity is only a hint. For example, 3 input bytes reserve 4 chars, exactly the
		// output.
		StringBuffer out = new StringBuffer(iLen * 3 / 2);
		int ip = 0;
		int iEnd = iLen - 3;
		int i = 0;

		while (ip <= iEnd) {
			int i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			int i2 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3f;

			out.append(alphabet[o0]);
			out.append(alphabet[o1]);
			out.append(alphabet[o2]);
			out.append(alphabet[o3]);
			// a space after every 15 groups
			i++;
			// The counter counts 4-character groups, so 45 input bytes give 60 characters followed
			// by a space, even at the very end.
			if (i > 14) {
				out.append(" ");
				i = 0;

			}
		}

		// Two leftover bytes give three characters and one '='. For example, length 5 leaves the
		// loop with ip 3, equal to iEnd+1. One leftover byte gives two characters and "==", and
		// empty input reaches neither branch and returns "".
		if (ip == iEnd + 1) {
			int i0 = in[ip++] & 0xff;
			int i1 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2);
			out.append(alphabet[o0]);
			out.append(alphabet[o1]);
			out.append(alphabet[o2 >> 0 & 0x3F]);
			out.append("=");
		} else if (ip == iEnd + 2) {
			int i0 = in[ip++] & 0xff;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4);
			out.append(alphabet[o0]);
			out.append(alphabet[o1 >> 0 & 0x3F]);
			out.append("==");
		}
		return out.toString();
	}
}
