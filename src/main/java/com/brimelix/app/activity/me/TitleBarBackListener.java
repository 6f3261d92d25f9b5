package com.brimelix.app.activity.me;

import android.view.View;

class TitleBarBackListener implements View.OnClickListener {

	final ChangeBranchBankAddressActivity activity;

	TitleBarBackListener(ChangeBranchBankAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same as the system back key, so the back event is tracked.
		activity.onBackPressed();
	}
}
