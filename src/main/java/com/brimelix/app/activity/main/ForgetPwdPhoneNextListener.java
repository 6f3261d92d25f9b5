/*
 * Checks that the phone number is non-empty and valid, then stores it as userId. It also clears
 * any ID number from an earlier identity pass, resets retries to 3 and opens the code step without
 * identity mode.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.util.Utils;

// 手机号下一步: 检查号码后发送验证码
class ForgetPwdPhoneNextListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdPhoneNextListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneInput.getText().toString().trim();
		if (Utils.isEmpty(phone)) {
			activity.showInputError("手机号码不能为空");
			return;
		}
		if (!Utils.isPhoneNumber(phone)) {
			activity.showInputError("请输入有效的手机号码");
			return;
		}
		activity.userId = phone;
		activity.idNumber = null;
		activity.maxRetries = 3;
		activity.showVerifyCodeStep(false);
	}
}
