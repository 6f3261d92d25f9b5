package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

class OpenBankAddressClickListener implements View.OnClickListener {

	final BindBankCardInfoActivity activity;

	OpenBankAddressClickListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picked province and city come back to onActivityResult (request code 32).
		activity.startActivityForResult(new Intent(activity, SelectCityActivity.class), 32);
	}
}
