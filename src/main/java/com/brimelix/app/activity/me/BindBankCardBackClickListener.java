/*
 * Closes the bank card details screen when its back control is clicked; nothing is saved or
 * checked first.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class BindBankCardBackClickListener implements View.OnClickListener {

	final BindBankCardInfoActivity activity;

	BindBankCardBackClickListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
