package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

class BindBankCardVerifyingClickListener implements View.OnClickListener {

	final BindBankCardInfoActivity activity;

	BindBankCardVerifyingClickListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Questions about a change under review go to customer service.
		activity.startActivity(new Intent(activity, BrimelixServiceActivity.class));
	}
}
