package com.brimelix.app.model;

import com.brimelix.app.application.PreferenceCache;

/**
 * The unread counts by notify type, as UserNotifyStatusRequest stores them in the default
 * preferences: 1 messages ("msgDot"), 2 activities ("huodongDot"), 3 feedback ("feedBackDot").
 */
public class UnreadCounter {

	private static String key(int type) {
		return type == 2 ? "huodongDot" : type == 3 ? "feedBackDot" : "msgDot";
	}

	public static int getCount(int type) {
		return PreferenceCache.getInt2("default", key(type), 0);
	}

	/** A count below 0 is stored as 0. */
	public static void setCount(int type, int count) {
		PreferenceCache.putInt2("default", key(type), Math.max(0, count));
	}
}
