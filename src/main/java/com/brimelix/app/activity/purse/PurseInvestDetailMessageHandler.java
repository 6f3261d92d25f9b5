/*
 * Plain Handler for the detail screen. It returns early when the activity's currentActivity is
 * null and otherwise hands the message to the base Handler, since its switch has only a default
 * case.
 */
package com.brimelix.app.activity.purse;

import android.os.Handler;
import android.os.Message;

class PurseInvestDetailMessageHandler extends Handler {

	final PurseInvestDetailActivity activity;

	PurseInvestDetailMessageHandler(PurseInvestDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(activity.currentActivity == null) {
			return;
		}

		switch(msg.what) {
			default:
				break;
		}
		super.handleMessage(msg);
	}

}
