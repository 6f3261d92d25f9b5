package com.brimelix.app.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConfirmBankCardCloseReceiver extends BroadcastReceiver {

	final ConfirmBankCardInfoActivity activity;

	ConfirmBankCardCloseReceiver(ConfirmBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// ACTION_CLOSE: the bind went on elsewhere, this step is done.
		activity.finish();
	}
}
