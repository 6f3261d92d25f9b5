package com.brimelix.app.activity.me;

import android.view.View;

/** "更换储蓄卡": the debit card (first in the list) is opened, where it is changed. */
class ChangeDebitCardListener implements View.OnClickListener {
	final BankCardActivity activity;

	ChangeDebitCardListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedCard = activity.cards.get(0);
		activity.openCardDetails();
	}
}
