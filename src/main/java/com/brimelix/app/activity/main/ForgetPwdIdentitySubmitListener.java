/*
 * Checks the ID number typed into the shared phoneInput field. An empty value, or any length other
 * than 15 or 18, shows an error; otherwise the number is stored, retries reset to 3 and the code
 * step opens in identity mode.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.util.Utils;

// 提交身份证号: 之后点击获取的验证码带上身份证号, 由服务器核对
class ForgetPwdIdentitySubmitListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdIdentitySubmitListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String id = activity.phoneInput.getText().toString().trim();
		if (Utils.isEmpty(id)) {
			activity.showInputError("请输入身份证号码");
			return;
		}
		if (id.length() != 15 && id.length() != 18) {
			activity.showInputError("请输入正确的身份证号码");
			return;
		}
		activity.idNumber = id;
		activity.maxRetries = 3;
		activity.showVerifyCodeStep(true);
	}
}
