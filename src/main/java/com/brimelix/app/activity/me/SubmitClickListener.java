/*
 * Submit logs its tracking event, then sends the typed code, with surrounding spaces trimmed,
 * through a new ReservePhoneChange for this activity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final ChangeBankReservePhoneActivity activity;

	SubmitClickListener(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.trackEvent("reservePhone_submit");
		new ReservePhoneChange(activity).send(activity.codeEdit.getText().toString().trim());
	}
}
