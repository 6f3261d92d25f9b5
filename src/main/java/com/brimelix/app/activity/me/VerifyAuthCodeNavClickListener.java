/*
 * Opens the verification-code screen from the password auth screen and then hides the shared
 * dialog, so the dialog is gone when the user returns.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.VerifyAuthCodeActivity;

class VerifyAuthCodeNavClickListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	VerifyAuthCodeNavClickListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.currentActivity, VerifyAuthCodeActivity.class));
		activity.normalDialog.hide();
	}

}
