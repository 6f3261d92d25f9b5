package com.brimelix.app.activity.me;

import android.view.View;

class EndClickListener implements View.OnClickListener {

	final ChangeBankReservePhoneActivity activity;

	EndClickListener(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Done: back to the card screen, which got the new number by broadcast.
		activity.finish();
	}
}
