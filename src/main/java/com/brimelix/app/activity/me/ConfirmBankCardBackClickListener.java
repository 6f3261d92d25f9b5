/*
 * The confirm card screen's back control acts exactly like the device back key, so any back
 * handling the screen has applies here too.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class ConfirmBankCardBackClickListener implements View.OnClickListener {

	final ConfirmBankCardInfoActivity activity;

	ConfirmBankCardBackClickListener(ConfirmBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
