package com.brimelix.app.activity.me;

import android.view.View;

/**
 * The top bar's back button: the same as the back key.
 */
class BindCreditTitleLeftListener implements View.OnClickListener {

	final BindCreditCardActivity activity;

	BindCreditTitleLeftListener(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
