package com.brimelix.app.event;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.brimelix.app.application.BrimelixApplication;

/**
 * In-process broadcasts between the app's screens and requests; receivers run on the main thread.
 */
public class LocalBroadcastHelper {
	private static LocalBroadcastManager getManager() {
		return LocalBroadcastManager.getInstance(BrimelixApplication.getInstance());
	}

	public static boolean sendBroadcast(Intent intent) {
		return getManager().sendBroadcast(intent);
	}

	public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		getManager().registerReceiver(receiver, filter);
	}

	public static void unregisterReceiver(BroadcastReceiver receiver) {
		getManager().unregisterReceiver(receiver);
	}

	/** The name other versions' screens use (ActivityNavigator.send). */
	public static boolean send(Intent intent) {
		return sendBroadcast(intent);
	}

	/** Finishes every open screen of this class. */
	public static void finishActivity(Class screen) {
		com.brimelix.app.application.BrimelixApplication.finishActivity(screen);
	}
}
