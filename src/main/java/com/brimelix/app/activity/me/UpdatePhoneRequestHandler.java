/*
 * Turns a password message into a withdrawal password check request. The string in msg.obj is
 * encrypted with DesEncryptor and sent as "Value". The reply goes through
 * UpdatePhoneRequestCallback.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

class UpdatePhoneRequestHandler extends Handler {

	final UpdatePhoneActivity activity;

	UpdatePhoneRequestHandler(final UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 61488 is acted on; any other message is ignored.
		case 61488:// 验证支付密码
			String password = (String) msg.obj;
			HashMap<String, Object> params = new HashMap<String, Object>();
			String passwordEncrypt = DesEncryptor.encrypt(password);
			params.put("Value", passwordEncrypt);
			// The loading dialog is shown before sending, and the request uses the activity's
			// activityHandler.
			activity.loadingDialog.showDelayed();
			new CheckWithdrawalPasswordRequest(activity.activityHandler, new UpdatePhoneRequestCallback(this)).sendRequest(params);
			break;
		}
	}
}
