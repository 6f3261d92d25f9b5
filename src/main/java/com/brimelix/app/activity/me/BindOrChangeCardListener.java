/*
 * Opens RealNameUploadActivity from the bank-card screen after hiding the check-time error view,
 * marking the intent with isBindBankCard or isChangeBankCard according to the flag given at
 * construction.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class BindOrChangeCardListener implements View.OnClickListener {
	final BindBankCardActivity activity;

	final boolean bindFlag;

	BindOrChangeCardListener(BindBankCardActivity activity, boolean isBind) {
		this.activity = activity;
		bindFlag = isBind;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// When no user is logged in, the click does nothing at all.
		if (BrimelixApplication.isLoggedIn()) {
			activity.checkTimeErrorView.setVisibility(View.GONE);
			intent = new Intent(activity, RealNameUploadActivity.class);
			if (bindFlag)
				intent.putExtra("isBindBankCard", true);
			else {
				intent.putExtra("isChangeBankCard", true);
			}
			activity.startActivity(intent);
		}

	}
}
