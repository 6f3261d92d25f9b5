/*
 * Stand-in for the Xiaomi push SDK's receiver base. The push service (MiPushClient here) sends
 * its events as broadcasts with the action below; this base hands each to its callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Routes each broadcast by its kind extra to one empty callback, or a registration to two in turn;
 * an unknown or missing kind is ignored.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_COMMAND = "command";
	static final String EXTRA_KIND = "kind";

	@Override
	public void onReceive(Context context, Intent intent) {
		String kind = intent.getStringExtra(EXTRA_KIND);
		if ("register".equals(kind)) {
			MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
			onReceiveRegisterResult(context, command);
			onCommandResult(context, command);
		} else if ("arrived".equals(kind)) {
			onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
		} else if ("clicked".equals(kind)) {
			onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
		} else if ("message".equals(kind)) {
			onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
		}
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
	}
}
