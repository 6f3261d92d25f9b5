/*
 * Opens BankCardDetailsActivity with the card number, bank name and icon URL that the bank-card
 * activity cached, under put_cardNo, put_bankName and put_bankImg.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

class CardDetailsListener implements View.OnClickListener {
	CardDetailsListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BankCardDetailsActivity.class);
		intent.putExtra("put_cardNo", activity.cachedCardNo);
		intent.putExtra("put_bankName", activity.cachedBankName);
		intent.putExtra("put_bankImg", activity.cachedIconUrl);
		activity.startActivity(intent);
	}

	final BindBankCardActivity activity;
}
