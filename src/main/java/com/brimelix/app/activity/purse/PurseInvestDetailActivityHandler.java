/*
 * Handler passed with each investment list request from the detail screen. It gives the target
 * activity to WeakActivityHandler, and its onMessage ignores every message.
 */
package com.brimelix.app.activity.purse;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class PurseInvestDetailActivityHandler extends WeakActivityHandler {

	final PurseInvestDetailActivity activity;

	PurseInvestDetailActivityHandler(PurseInvestDetailActivity activity, Activity targetActivity) {
		super(targetActivity);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
	}

}
