/*
 * Opens ChangeBankReservePhoneActivity with the current reserve phone as oldReservePhone. The new
 * number comes back by broadcast to ReservePhoneRefreshReceiver, not as an activity result.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

class ReservePhoneClickListener implements View.OnClickListener {

	final BindBankCardInfoActivity activity;

	ReservePhoneClickListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChangeBankReservePhoneActivity.class);
		intent.putExtra("oldReservePhone", activity.reservePhone);
		activity.startActivity(intent);
	}
}
