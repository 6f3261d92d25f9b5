/*
 * Updates the bind screen when a reserve-phone change succeeds. The new number replaces
 * activity.reservePhone, is shown through Utils.formatPhone, and its row is made visible.
 */
package com.brimelix.app.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.util.Utils;

class ReservePhoneRefreshReceiver extends BroadcastReceiver {

	final BindBankCardInfoActivity activity;

	ReservePhoneRefreshReceiver(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// "action_refresh_bankreservephone" from ChangeBankReservePhoneActivity.
		String phone = intent.getStringExtra("reservePhone");
		// A missing or empty extra leaves the old number, its text and the layout untouched.
		if (!Utils.isEmpty(phone)) {
			activity.reservePhone = phone;
			activity.reservePhoneText.setText(Utils.formatPhone(phone));
			activity.reservePhoneLayout.setVisibility(View.VISIBLE);
		}
	}
}
