package com.brimelix.app.activity.me;

import android.database.ContentObserver;
import android.os.Handler;

/** A new SMS arrived: the handler reads the code from it. */
class NewPhoneSmsObserver extends ContentObserver {

	final Handler handler;

	NewPhoneSmsObserver(ConfirmNewPhoneActivity activity, Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (handler != null) {
			handler.sendEmptyMessage(ConfirmSmsHandler.SMS_READ);
		}
	}
}
