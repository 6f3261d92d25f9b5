package com.brimelix.app.activity.me;

import android.view.View;

/** A tap on the change-under-review overlay closes it, as back does. */
class VerifyingLayoutClickListener implements View.OnClickListener {
	final BankCardActivity activity;

	VerifyingLayoutClickListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
