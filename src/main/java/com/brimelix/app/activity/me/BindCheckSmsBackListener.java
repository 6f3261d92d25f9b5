/*
 * Makes a click act like the system back key by calling onBackPressed on BindBankCheckSMSActivity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class BindCheckSmsBackListener implements View.OnClickListener{

	final BindBankCheckSMSActivity activity;

	BindCheckSmsBackListener(BindBankCheckSMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
