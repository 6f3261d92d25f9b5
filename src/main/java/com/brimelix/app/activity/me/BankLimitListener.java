/*
 * On click, logs the me_bankcard_banklimit analytics event, then opens SelectBankActivity with the
 * isFromBindCardTitle extra set to true.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class BankLimitListener implements View.OnClickListener {
	BankLimitListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEvent(activity.currentActivity, "me_bankcard_banklimit");
		Intent intent = new Intent(activity, SelectBankActivity.class);
		intent.putExtra("isFromBindCardTitle", true);
		activity.startActivity(intent);
	}

	final BindBankCardActivity activity;
}
