/*
 * Receives the notifyStartAct broadcast while the screen is started. When the notify_intent extra
 * holds an Intent, the activity starts it; other parcelables are ignored, and any exception is
 * logged rather than thrown.
 */
package com.brimelix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.brimelix.app.util.Utils;

class NotifyReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	NotifyReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Parcelable data = intent.getParcelableExtra("notify_intent");
			if (data != null) {
				if (data instanceof Intent) {
					activity.startActivity((Intent) data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "BaseActivity.notifyStartAct");
		}
	}
}
