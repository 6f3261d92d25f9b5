package com.brimelix.app.activity.me;

import android.view.View;

/** A wrong code: the dialog closes and the code is cleared to be typed again. */
class RetryInputDialogListener implements View.OnClickListener {

	final ConfirmNewPhoneActivity activity;

	RetryInputDialogListener(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.verifyCodeEdit.setText("");
		activity.verifyCodeEdit.requestFocus();
	}
}
