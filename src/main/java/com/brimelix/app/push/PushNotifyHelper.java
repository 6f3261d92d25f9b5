package com.brimelix.app.push;

import android.support.v4.app.NotificationManagerCompat;

import com.brimelix.app.application.BrimelixApplication;

/**
 * Whether the user lets the app show notifications (so pushed messages can be seen).
 */
public class PushNotifyHelper {
	public static boolean isNotifyEnabled() {
		return NotificationManagerCompat.from(BrimelixApplication.getInstance()).areNotificationsEnabled();
	}
}
