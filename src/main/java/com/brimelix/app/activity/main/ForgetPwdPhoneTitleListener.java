/*
 * On the first step there is nothing to go back to, so back closes the whole screen.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// 输入手机号时返回: 关闭页面
class ForgetPwdPhoneTitleListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdPhoneTitleListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
