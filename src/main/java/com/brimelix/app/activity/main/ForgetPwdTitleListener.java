/*
 * The title-bar back button calls onBackPressed, so leaving follows the same path as the system
 * back key.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// 标题栏返回: 离开忘记密码
class ForgetPwdTitleListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdTitleListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
