package com.brimelix.app.activity.me;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {

	final ChangeBankReservePhoneActivity activity;

	TitleBarClickListener(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same as the back key, so the back event is tracked.
		activity.onBackPressed();
	}
}
