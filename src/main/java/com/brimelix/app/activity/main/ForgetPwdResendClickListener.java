/*
 * Hides the resend bar, then asks for a fresh code through the same sendVerifyCode that the
 * get-code button uses.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// 重新发送短信验证码
class ForgetPwdResendClickListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdResendClickListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideResendLayout();
		activity.sendVerifyCode();
	}
}
