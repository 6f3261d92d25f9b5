/*
 * Hides the password auth screen's normalDialog on click, without touching the keyboard or the
 * password field.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 关闭对话框监听
 * 
 *
 */
class DismissDialogClickListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	DismissDialogClickListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
	}

}
