/*
 * Hides the password auth screen's shared dialog on click; the screen itself stays open.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 关闭按钮监听
 * 
 *
 */
class CloseClickListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	CloseClickListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
	}

}
