package com.brimelix.app.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CardUploadReceiver extends BroadcastReceiver {
	final BindBankCardActivity activity;

	CardUploadReceiver(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent mIntent) {
		// A missing extra counts as failure. On success, only the local session's verifyState
		// is set to 1.
		boolean isUploadSuc = mIntent.getBooleanExtra("isUploadSuc", false);
		if (isUploadSuc) {
			int realNameStatus = 1;
			activity.userSession.settings.verifyState = realNameStatus;
		}
	}
}
