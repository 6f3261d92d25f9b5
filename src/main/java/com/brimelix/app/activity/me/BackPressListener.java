/*
 * Click handler that runs the bank-card activity's back-press handling whenever its view is
 * tapped.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class BackPressListener implements View.OnClickListener {
	final BindBankCardActivity activity;

	BackPressListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
