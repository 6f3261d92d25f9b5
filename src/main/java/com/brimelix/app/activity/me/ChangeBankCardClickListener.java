package com.brimelix.app.activity.me;

import android.view.View;

class ChangeBankCardClickListener implements View.OnClickListener {

	final BindBankCardInfoActivity activity;

	ChangeBankCardClickListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A card change starts behind the pay password.
		activity.passwordDialog.resetAndShow();
	}
}
