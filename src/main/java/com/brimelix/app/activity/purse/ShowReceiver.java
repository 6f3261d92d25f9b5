package com.brimelix.app.activity.purse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Asked to show the transfer in (purseRegularActivityShowInBroadcastReceiver): does what the transfer in button does.
 */
class ShowReceiver extends BroadcastReceiver {
	final PurseRegularActivity activity;

	ShowReceiver(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.inClickListener.onClick(activity.inLayout);
	}
}
