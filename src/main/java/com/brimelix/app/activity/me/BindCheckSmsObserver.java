/*
 * When the observed content changes, posts message 57360 to smsHandler, which refills the code
 * field on that handler's thread.
 */
package com.brimelix.app.activity.me;

import android.database.ContentObserver;
import android.os.Handler;

class BindCheckSmsObserver extends ContentObserver {

	final BindBankCheckSMSActivity activity;

	BindCheckSmsObserver(BindBankCheckSMSActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.smsHandler.sendEmptyMessage(57360);
	}

}
