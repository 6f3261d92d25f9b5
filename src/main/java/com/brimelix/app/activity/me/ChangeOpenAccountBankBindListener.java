/*
 * Hides the dialog, opens BindBankCardActivity and finishes the current screen.
 * FLAG_ACTIVITY_CLEAR_TOP brings forward any BindBankCardActivity already in the task and closes
 * the activities above it.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

class ChangeOpenAccountBankBindListener implements View.OnClickListener{

	final ChangeOpenAccountBankActivity activity;

	ChangeOpenAccountBankBindListener(ChangeOpenAccountBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
		Intent intent = new Intent(activity, BindBankCardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

}
