/*
 * Hides the get-code button before requesting a code; the send-code callback shows it again only
 * on failure.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// 点击获取验证码
class ForgetPwdSendCodeClickListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdSendCodeClickListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendCodeButton.setVisibility(View.GONE);
		activity.sendVerifyCode();
	}
}
