package com.brimelix.app.activity.me;

import android.view.View;

/** "新增信用卡": binds one more credit card, within the restriction and the quota. */
class AddCreditCardListener implements View.OnClickListener {
	final BankCardActivity activity;

	AddCreditCardListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bindOrAddCard();
	}
}
