/*
 * Opens SetPayPwdActivity from the no-password dialog, then hides that dialog.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class UpdatePhoneNextClickListener implements OnClickListener {

	final UpdatePhoneActivity activity;

	UpdatePhoneNextClickListener(final UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.currentActivity, SetPayPwdActivity.class));
		activity.noPwdDialog.hide();
	}
}
