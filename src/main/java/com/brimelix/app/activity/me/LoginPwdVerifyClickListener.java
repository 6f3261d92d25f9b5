/*
 * Reads the typed login password. If it is non-empty, it sends it through DesEncryptor.encrypt in
 * a VerifyLoginPasswordRequest and shows a delayed loading dialog; the reply comes back through
 * LoginPwdVerifyCallback.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.request.VerifyLoginPasswordRequest;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

/**
 * 登录密码验证按钮监听
 * 
 *
 */
class LoginPwdVerifyClickListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	LoginPwdVerifyClickListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 // The input is stored on the activity before the check, so even an empty input overwrites
		 // the previous value.
		 activity.password = activity.pwdEdit.getText().toString();
		if(!Utils.isEmpty(activity.password)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("Value", DesEncryptor.encrypt(activity.password));
			activity.loadingDialog.showDelayed();
			new VerifyLoginPasswordRequest(activity.resultListener, new LoginPwdVerifyCallback(this)).sendRequest(params);
		}
	}

}
