package com.brimelix.app.activity.me;

import android.view.View;

/** Code dialog of a change the login verification asked for: the change goes through the secure calls. */
class LoginVerifyClickListener implements View.OnClickListener {

	final ConfirmNewPhoneActivity activity;

	LoginVerifyClickListener(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.useLoginApi = true;
		activity.needAuthCode = false;
		activity.codeDialog.dismiss();
		activity.checkPhoneAndRequestChange();
	}
}
