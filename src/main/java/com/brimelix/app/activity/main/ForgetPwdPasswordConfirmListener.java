/*
 * Reads the new password from phoneInput and rejects lengths outside 6 to 25. Then it encrypts the
 * password and sends it with the userId stored at the phone step; ForgetPwdResetCallback handles
 * the reply.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.RetrievePasswordRequest;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

// 确定新密码: 6-25位, 加密后重置
class ForgetPwdPasswordConfirmListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdPasswordConfirmListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String pwd = activity.phoneInput.getText().toString();
		// Example: 5 characters fails, 6 and 25 pass, 26 fails.
		if (pwd.length() < 6 || pwd.length() > 25) {
			activity.showInputError("请输入6-25位的荷包密码");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("PhoneNumber", "" + activity.userId);
		params.put("Password", DesEncryptor.encrypt(pwd));
		activity.progressHelper.show();
		new RetrievePasswordRequest(activity.smsHandler, new ForgetPwdResetCallback(activity)).sendRequest(params);
	}
}
