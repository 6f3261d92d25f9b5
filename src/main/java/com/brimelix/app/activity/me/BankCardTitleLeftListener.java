/*
 * Back button listener for the bank card screen; a tap runs the activity's normal back handling.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/** The top bar's back button. */
class BankCardTitleLeftListener implements View.OnClickListener {
	final BankCardActivity activity;

	BankCardTitleLeftListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
