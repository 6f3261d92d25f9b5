package com.brimelix.app.api;

import com.brimelix.app.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of a signed request's parameters: "key=value" pairs sorted by key and joined with '&',
 * then the MD5 of their UTF-8 bytes as hex.
 */
public class SignUtil {
	public static String sign(HashMap params) {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry entry : (java.util.Set<Map.Entry>) new TreeMap(params).entrySet()) {
			if (builder.length() > 0)
				builder.append('&');
			builder.append(entry.getKey()).append('=').append(entry.getValue());
		}
		try {
			return Md5Util.digestHex(builder.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return Md5Util.digestHex(builder.toString().getBytes());
		}
	}
}
