package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class UpdatePhoneChangeClickListener implements OnClickListener {

	final UpdatePhoneActivity activity;

	UpdatePhoneChangeClickListener(final UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.recordEvent("me_changePhoneClick");
		if (activity.accountInfo != null && !(activity.accountInfo.status.payPasswordSet)) {
			activity.changePhoneDialog.showDialog();
		} else if (activity.accountInfo != null && activity.accountInfo.status.blacklisted) {
			activity.blacklistDialog.showDialog();
		} else {
			activity.verifyDialog.open();
		}
	}
}
