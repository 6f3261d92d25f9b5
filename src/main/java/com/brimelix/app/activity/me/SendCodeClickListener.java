/*
 * A send-code tap on the reserve phone screen logs its tracking event, then has the activity
 * submit the phone number.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

	final ChangeBankReservePhoneActivity activity;

	SendCodeClickListener(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.trackEvent("reservePhone_sendCode");
		activity.submitPhone();
	}
}
