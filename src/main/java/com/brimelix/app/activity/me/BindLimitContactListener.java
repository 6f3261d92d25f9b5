package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/** No more credit cards can be bound: the user is sent to customer service. */
class BindLimitContactListener implements View.OnClickListener {
	final BankCardActivity activity;

	BindLimitContactListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.hide();
		activity.startActivity(new Intent(activity, BrimelixServiceActivity.class));
	}
}
