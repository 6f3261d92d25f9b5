package com.brimelix.app.activity.me;

import android.view.View;

/** Back in the top bar closes the screen. */
class NewPhoneTitleBarListener implements View.OnClickListener {

	final ConfirmNewPhoneActivity activity;

	NewPhoneTitleBarListener(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
