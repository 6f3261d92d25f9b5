/*
 * Submits a new password. When its length is 6 to 25, it sends the request id and the
 * DesEncryptor-encrypted password in a ResetLoginPasswordRequest, with the reply routed through
 * PayPwdSubmitCallback; otherwise it shows a length message in the shared dialog.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.request.ResetLoginPasswordRequest;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

/**
 * 新密码提交按钮监听
 
 */
class PayPwdSubmitClickListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	PayPwdSubmitClickListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 activity.password = activity.pwdEdit.getText().toString();
		// The length must be over 5 and under 26, so "12345" fails and a 25-character password
		// passes.
		if(!Utils.isEmpty(activity.password)&&activity.password.length()>5&&activity.password.length()<26) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("RequestId", activity.requestId);
			params.put("Password", DesEncryptor.encrypt(activity.password));
			activity.loadingDialog.showDelayed();
			new ResetLoginPasswordRequest(activity.resultListener, new PayPwdSubmitCallback(this)).sendRequest(params);
		} else {
			activity.normalDialog.showMessage("请输入6-25长度的密码", false);
			activity.normalDialog.reset();
		}
	}

}
