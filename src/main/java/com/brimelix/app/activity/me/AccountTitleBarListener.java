/*
 * Title bar back listener for the password change screen; a tap finishes the activity directly
 * instead of going through onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 账户安全标题栏返回: 关闭页面
 */
class AccountTitleBarListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	AccountTitleBarListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
