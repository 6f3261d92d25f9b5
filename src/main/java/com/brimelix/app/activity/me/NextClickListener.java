package com.brimelix.app.activity.me;

import android.view.View;

/** Code dialog when the caller already confirmed the account (IsNotGetAuthCode): it goes on to ask for the change. */
class NextClickListener implements View.OnClickListener {

	final ConfirmNewPhoneActivity activity;

	NextClickListener(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.needAuthCode = false;
		activity.codeDialog.dismiss();
		activity.checkPhoneAndRequestChange();
	}
}
