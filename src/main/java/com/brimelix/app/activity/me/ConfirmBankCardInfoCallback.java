package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

/**
 * The screen's request handler: it runs the requests' result listeners on the main thread.
 */
class ConfirmBankCardInfoCallback extends WeakActivityHandler {

	final ConfirmBankCardInfoActivity activity;

	ConfirmBankCardInfoCallback(ConfirmBankCardInfoActivity activity, Activity instance) {
		super(instance);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
	}
}
