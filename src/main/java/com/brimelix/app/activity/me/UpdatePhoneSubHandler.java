/*
 * A WeakActivityHandler for the new-phone screen whose onMessage ignores every message.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class UpdatePhoneSubHandler extends WeakActivityHandler {

	final UpdatePhoneSubActivity activity;

	UpdatePhoneSubHandler(final UpdatePhoneSubActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
	}
}
