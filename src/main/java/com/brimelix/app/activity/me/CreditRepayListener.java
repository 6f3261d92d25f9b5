package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.model.BankCard;

/** "信用卡还款": the repayment screen for the first credit card of the list. */
class CreditRepayListener implements View.OnClickListener {
	final BankCardActivity activity;

	CreditRepayListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (BankCard card : activity.cards) {
			if (card.creditId > 0) {
				activity.startActivity(new Intent(activity, CreditRepaymentActivity.class).putExtra("Credit", card));
				return;
			}
		}
	}
}
