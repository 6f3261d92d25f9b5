/*
 * Does the same as RetryClickListener: it hides the shared dialog, then reopens the keyboard if
 * the password auth screen holds one.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	RetryClickListener2(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
		if (null != activity.keyboard) {
			activity.keyboard.show();
		}
	}

}
