/*
 * Listener for the row below the card list; a tap calls BankCardActivity.bindOrAddCard, the same
 * call AddCreditCardListener makes.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/** The add-a-credit-card row under the list. */
class AddCardClickListener implements View.OnClickListener {
	final BankCardActivity activity;

	AddCardClickListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bindOrAddCard();
	}
}
