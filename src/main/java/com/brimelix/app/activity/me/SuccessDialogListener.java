package com.brimelix.app.activity.me;

import android.view.View;

/** The number was changed: the dialog closes with the screen. */
class SuccessDialogListener implements View.OnClickListener {

	final ConfirmNewPhoneActivity activity;

	SuccessDialogListener(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
