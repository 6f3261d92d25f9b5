/*
 * Handles the check button on the purse-full screen: it sends a local broadcast with action
 * show_invest and then finishes the activity.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.LocalBroadcastHelper;

class PursePacketCheckListener implements View.OnClickListener {

	final PursePacketMaxActivity activity;

	PursePacketCheckListener(PursePacketMaxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//发送广播
		LocalBroadcastHelper.sendBroadcast(new Intent("show_invest"));
		activity.finish();
	}

}
