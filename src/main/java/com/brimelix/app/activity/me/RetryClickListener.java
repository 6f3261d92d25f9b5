/*
 * Hides the shared dialog and, when the screen has a password keyboard, shows it again so the user
 * can re-enter input.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 关闭按钮监听
 * 
 *
 */
class RetryClickListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	RetryClickListener(SecurityPwdAuthActivity activity) {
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
