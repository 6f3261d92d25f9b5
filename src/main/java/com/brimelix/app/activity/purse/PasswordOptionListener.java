package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The option menu's "password" choice: asks for the pay password.
 */
class PasswordOptionListener implements View.OnClickListener {

	final FixedDepositEenOpActivity activity;

	PasswordOptionListener(FixedDepositEenOpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.optionMenu.dismiss();
		activity.payPasswordDialog.resetAndShow();
	}

}
