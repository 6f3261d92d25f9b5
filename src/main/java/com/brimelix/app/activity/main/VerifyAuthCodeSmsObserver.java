/*
 * On any observed change, posts message 57361 to the activity's timer handler, which copies the
 * SMS verification code into the input field.
 */
package com.brimelix.app.activity.main;

import android.database.ContentObserver;
import android.os.Handler;

class VerifyAuthCodeSmsObserver extends ContentObserver {
	final VerifyAuthCodeActivity activity;

	VerifyAuthCodeSmsObserver(final VerifyAuthCodeActivity activity, final Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.timerHandler.sendEmptyMessage(57361);
	}
}
