/*
 * Checks the entered code with the server and passes the reply to ForgetPwdCheckCodeCallback.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.CheckRetrievePasswordCodeRequest;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

// 验证码下一步: 向服务器核对验证码
class ForgetPwdVerifyCodeNextListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdVerifyCodeNextListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// On this step phoneInput holds the verification code, not the phone number.
		String code = activity.phoneInput.getText().toString().trim();
		// A blank code, including one of only spaces after trim, shows an error and sends nothing.
		if (Utils.isEmpty(code)) {
			activity.showInputError("请输入验证码");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phoneNumber", "" + activity.userId);
		params.put("code", code);
		activity.progressHelper.show();
		// The request is built with smsHandler, and ForgetPwdCheckCodeCallback receives the reply.
		new CheckRetrievePasswordCodeRequest(activity.smsHandler, new ForgetPwdCheckCodeCallback(activity)).sendRequest(params);
	}
}
