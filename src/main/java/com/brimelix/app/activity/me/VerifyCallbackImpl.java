/*
 * Handles the pay password dialog's result message for SettingWithPayActivity. It encrypts the
 * entered password under "Value", switches the dialog to its loading state and sends the request
 * through the activity's presenter.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

/**
 * 支付密码输入完成(61488): 带密码申请支付验证单
 */
class VerifyCallbackImpl extends WeakActivityHandler {

	private final SettingWithPayActivity activity;

	VerifyCallbackImpl(Activity owner, SettingWithPayActivity activity) {
		super(owner);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		// Other message codes are ignored, and so is the result while the presenter is null.
		if (msg.what == 61488 && activity.presenter != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			// msg.obj must be the plain password String.
			params.put("Value", DesEncryptor.encrypt((String) msg.obj));
			activity.verifyDialog.showLoading();
			activity.presenter.sendRequest(params);
		}
	}
}
