/*
 * Turns each content change it is told about into a READ_CODE message for SmsHandler;
 * super(handler) also runs onChange on that handler's thread.
 */
package com.brimelix.app.activity.me;

import android.database.ContentObserver;
import android.os.Handler;

class ReservePhoneSmsObserver extends ContentObserver {
	final ChangeBankReservePhoneActivity activity;
	final Handler handler;

	ReservePhoneSmsObserver(ChangeBankReservePhoneActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		// A new SMS may hold the code.
		if (handler != null) {
			handler.sendEmptyMessage(SmsHandler.READ_CODE);
		}
	}
}
