package com.brimelix.app.activity.me;

import android.view.View;

/** Send code: the account is confirmed first in the code dialog (as the screen was started), then the new phone gets its code. */
class NewPhoneSendCodeListener implements View.OnClickListener {

	final ConfirmNewPhoneActivity activity;

	NewPhoneSendCodeListener(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.needAuthCode) {
			activity.codeDialog.show();
		} else {
			activity.submitNewPhone();
		}
	}
}
