/*
 * Turns a finished entry from the password dialog into a verification request. The typed text
 * arrives in msg.obj, goes through DesEncryptor under the key Value, and the dialog shows loading
 * until queryTask answers.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

/**
 * 支付密码输入完成(61488): 带密码申请支付验证单, 通过后才可查看敏感操作
 */
class PasswordHandler extends Handler {

	private final ChangePasswordActivity activity;

	PasswordHandler(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code, or a screen whose queryTask is null, is ignored and sends
		// nothing.
		if (msg.what == 61488 && activity.queryTask != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("Value", DesEncryptor.encrypt((String) msg.obj));
			activity.passwordDialog.showLoading();
			activity.queryTask.sendRequest(params);
		}
	}
}
