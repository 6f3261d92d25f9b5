package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

class ContinueBindClickListener implements View.OnClickListener {

	final ConfirmBankCardInfoActivity activity;

	ContinueBindClickListener(ConfirmBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The confirmed card goes on to its SMS check, keyed by the card key.
		Intent intent = new Intent(activity, BindBankCheckSMSActivity.class);
		intent.putExtra("customAuthCode", activity.cardKey);
		intent.putExtra("isChangeBank", activity.isChange);
		activity.startActivity(intent);
	}
}
