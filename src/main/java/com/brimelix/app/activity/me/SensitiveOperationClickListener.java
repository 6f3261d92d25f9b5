/*
 * A tap only resets and shows the activity's password dialog, and it opens no screen itself.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 敏感操作: 先输入支付密码才可查看
 */
class SensitiveOperationClickListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	SensitiveOperationClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordDialog.resetAndShow();
	}
}
