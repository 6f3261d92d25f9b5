/*
 * Registers the app with MiPush and reads back the registration id. Both calls use the application
 * context.
 */
package com.brimelix.app.push;

import com.brimelix.app.application.BrimelixApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送的注册与推送id
 */
public class PushHelper {
	private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
	private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

	/**
	 * 注册推送；结果由 XiaomiPushBroadcast 收到
	 */
	public static void init() {
		MiPushClient.registerPush(BrimelixApplication.getInstance(), APP_ID, APP_KEY);
	}

	/**
	 * 注册成功后的推送id（regId），未注册时为空串
	 */
	public static String getPushId() {
		// A null regId is returned as an empty string, so callers always get a non-null value.
		String regId = MiPushClient.getRegId(BrimelixApplication.getInstance());
		return regId == null ? "" : regId;
	}
}
