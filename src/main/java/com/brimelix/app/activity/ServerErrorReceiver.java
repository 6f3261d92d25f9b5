/*
 * Receives the start_serverErrorAct broadcast while the screen is started. It opens
 * ServerErrorActivity unless the receiving screen already is one, so a second error screen never
 * stacks on the first.
 */
package com.brimelix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.activity.main.ServerErrorActivity;

class ServerErrorReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	ServerErrorReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!(activity.currentActivity instanceof ServerErrorActivity)) {
			Intent erroIntent = new Intent(activity.currentActivity, ServerErrorActivity.class);
			activity.startActivity(erroIntent);
		}
	}
}
