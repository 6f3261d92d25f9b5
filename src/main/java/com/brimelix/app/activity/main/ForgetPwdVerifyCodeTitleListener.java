/*
 * Back from the verify-code step calls ForgetPwdStepBack.toPhoneStep, which restores the
 * phone-number step.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// 返回: 回到输入手机号
class ForgetPwdVerifyCodeTitleListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdVerifyCodeTitleListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ForgetPwdStepBack.toPhoneStep(activity);
	}
}
