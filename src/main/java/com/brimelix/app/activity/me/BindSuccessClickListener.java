package com.brimelix.app.activity.me;

import android.view.View;

/**
 * The success panel: closes the screen, as the back key does after a bind.
 */
class BindSuccessClickListener implements View.OnClickListener {

	final BindCreditCardActivity activity;

	BindSuccessClickListener(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
