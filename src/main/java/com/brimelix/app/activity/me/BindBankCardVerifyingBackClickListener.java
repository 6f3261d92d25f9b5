package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

class BindBankCardVerifyingBackClickListener implements View.OnClickListener {

	final BindBankCardInfoActivity activity;

	BindBankCardVerifyingBackClickListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// While a card change is under review, back leads to the funds overview.
		activity.startActivity(new Intent(activity, ZijinGuanliActivity.class));
		activity.finish();
	}
}
