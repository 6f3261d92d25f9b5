/*
 * Click listener that ignores every click; it only holds the bank-card activity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}

	final BindBankCardActivity activity;
}
