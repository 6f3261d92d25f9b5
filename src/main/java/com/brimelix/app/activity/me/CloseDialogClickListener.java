/*
 * Hides the security management screen's shared normalDialog on click, leaving the screen and any
 * password dialog untouched.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 关闭对话框监听
 * 
 *
 */
class CloseDialogClickListener implements View.OnClickListener {
	private final SecurityManagementActivity activity;
	CloseDialogClickListener(SecurityManagementActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
	}
	
}
