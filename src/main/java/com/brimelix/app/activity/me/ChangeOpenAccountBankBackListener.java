/*
 * Treats a click as the back key by calling onBackPressed on ChangeOpenAccountBankActivity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class ChangeOpenAccountBankBackListener implements View.OnClickListener{

	final ChangeOpenAccountBankActivity activity;

	ChangeOpenAccountBankBackListener(ChangeOpenAccountBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		
	}

}
