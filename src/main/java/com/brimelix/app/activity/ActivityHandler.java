/*
 * Gives BaseActivity a concrete WeakActivityHandler whose message hook does nothing, so only
 * posted Runnables do work.
 */
package com.brimelix.app.activity;

import android.app.Activity;
import android.os.Message;

class ActivityHandler extends WeakActivityHandler {

	final BaseActivity activity;

	ActivityHandler(BaseActivity activity, Activity instance) {
		super(instance);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {

	}

}
