/*
 * Hides the shared dialog and, when a password dialog exists, clears it and shows it again so the
 * user can retry the input.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 关闭对话框并重新显示密码输入框监听
 
 */
class CancelGestureClickListener implements View.OnClickListener {
	private final SecurityManagementActivity activity;
	CancelGestureClickListener(SecurityManagementActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
		if(activity.payPwdDialog!=null) {
			activity.payPwdDialog.resetAndShow();
		}
	}
	
}
