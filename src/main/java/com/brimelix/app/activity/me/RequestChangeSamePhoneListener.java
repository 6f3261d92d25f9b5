package com.brimelix.app.activity.me;

import android.view.View;

/** "The number is the old one": the dialog closes and the number is cleared for another. */
class RequestChangeSamePhoneListener implements View.OnClickListener {

	final ConfirmNewPhoneActivity activity;

	RequestChangeSamePhoneListener(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.newPhoneEdit.setText("");
	}
}
