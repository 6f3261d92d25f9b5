/*
 * A WeakActivityHandler for the phone update screen whose onMessage ignores every message.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class UpdatePhoneHandler extends WeakActivityHandler {

	final UpdatePhoneActivity activity;

	UpdatePhoneHandler(final UpdatePhoneActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
	}
}
