/*
 * Handles UI messages for the pay password screen and ignores every message while currentActivity
 * is null. The check message encrypts the typed password and sends it after starting the delayed
 * loading dialog. The other messages clear the field, show the progress dialog, or show the
 * security dialog.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

class SetPayPwdUiHandler extends Handler {

	final SetPayPwdActivity activity;

	SetPayPwdUiHandler(final SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.currentActivity != null) {
			switch (msg.what) {
			case 61488:// 验证支付密码
				String password = (String) msg.obj;
				HashMap<String, Object> params = new HashMap<String, Object>();
				// Only the encrypted form is put in the params, under the key "Value".
				String passwordEncrypt = DesEncryptor.encrypt(password);
				params.put("Value", passwordEncrypt);
				activity.loadingDialog.showDelayed();
				new CheckWithdrawalPasswordRequest(activity.activityHandler, new SetPayPwdCheckCallback(this))
						.sendRequest(params);
				break;
			case 57601:// 清空密码
				activity.pwdEdit.getEditableText().clear();
				break;
			case 57392:// 打开等待框
				if (!activity.fromBindBank && activity.progressDialog != null) {
					try {
						activity.progressDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If the dialog is still not showing, the same message is posted again after
					// 200 ms, so it keeps retrying until the dialog shows.
					if (!activity.progressDialog.isShowing()) {
						activity.uiHandler.sendEmptyMessageDelayed(57392, 200L);
					}
				}
				break;
			case 57344:
				activity.securityDialog.resetAndShow();
				break;
			}
		}
	}
}
