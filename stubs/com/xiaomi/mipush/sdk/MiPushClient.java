/*
 * Stand-in for the Xiaomi push client. No push service runs here: registering makes a registration
 * id for this install at once and reports it to the app's PushMessageReceiver, as the service does;
 * deliver() hands a message to the receiver the way the service delivers one.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
	private static final String PREFS = "mipush_stand_in";

	public static void registerPush(Context context, String appId, String appKey) {
		String regId = getRegId(context);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", regId).apply();
		}
		context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_KIND, "register")
				.putExtra(PushMessageReceiver.EXTRA_COMMAND,
						new MiPushCommandMessage("register", Collections.singletonList(regId), 0L)));
	}

	public static String getRegId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", null);
	}

	/** kind: "message" (pass-through), "arrived" or "clicked". */
	public static void deliver(Context context, String kind, MiPushMessage message) {
		context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_KIND, kind)
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
	}
}
