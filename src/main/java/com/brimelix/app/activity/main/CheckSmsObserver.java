/*
 * On any observed content change, posts message 57361 to the activity's timer handler, which then
 * copies the SMS code into the input.
 */
package com.brimelix.app.activity.main;

import android.database.ContentObserver;
import android.os.Handler;

class CheckSmsObserver extends ContentObserver {
	final CheckSmsCodeActivity activity;

	CheckSmsObserver(final CheckSmsCodeActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.timerHandler.sendEmptyMessage(57361);
	}

}
