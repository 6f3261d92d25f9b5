/*
 * Handler that the question screen passes with its agreement request. It gives the target activity
 * to WeakActivityHandler, and its onMessage ignores every message.
 */
package com.brimelix.app.activity.purse;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class PurseCommonHandler extends WeakActivityHandler {

	final PurseCommonActivity activity;

	PurseCommonHandler(PurseCommonActivity activity, Activity targetActivity) {
		super(targetActivity);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
	}

}
