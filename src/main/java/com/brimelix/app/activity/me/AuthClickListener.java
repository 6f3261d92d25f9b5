/*
 * One click listener serving two screens, picked by which constructor built it; exactly one of the
 * two activity fields is ever non-null. On the real-name screen, a static authState of 2 opens the
 * photo upload screen, and any other state submits the form. On the phone-change screen, the
 * get-code button asks for a code. Any other view sends the typed code to the server, and
 * AuthCodeCheckCallback handles the answer.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 认证按钮: 按当前状态提交认证(0)、修改已填信息(1)或去上传手持身份证照片(2).
 * On ConfirmNewPhoneActivity's code dialog: get code sends a code to the account's own phone; confirm checks it.
 */
class AuthClickListener implements View.OnClickListener {

	private final RealNameAuthActivity activity;

	private final ConfirmNewPhoneActivity phoneActivity;

	AuthClickListener(RealNameAuthActivity activity) {
		this.activity = activity;
		this.phoneActivity = null;
	}

	AuthClickListener(ConfirmNewPhoneActivity activity) {
		this.activity = null;
		this.phoneActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (phoneActivity != null) {
			onPhoneCodeClick(v);
		} else if (RealNameAuthActivity.authState == 2) {
			activity.startActivity(new android.content.Intent(activity, RealNameUploadActivity.class));
		} else {
			activity.submitAuth();
		}
	}

	private void onPhoneCodeClick(View v) {
		if (v.getId() == com.brimelix.app.R.id.btn_get_code) {
			phoneActivity.checkPhoneAndVerify();
			return;
		}
		String code = phoneActivity.codeDialog.getCode();
		// An empty code only shows a toast and sends no request.
		if (code.isEmpty()) {
			android.widget.Toast.makeText(phoneActivity, "请输入验证码", android.widget.Toast.LENGTH_SHORT).show();
			return;
		}
		java.util.HashMap<String, Object> map = new java.util.HashMap<String, Object>();
		map.put("code", code);
		// The progress indicator shown here is hidden again by AuthCodeCheckCallback.
		phoneActivity.progressHelper.show();
		new com.brimelix.app.api.request.CheckOldPhoneNumberCodeRequest(phoneActivity.host, new AuthCodeCheckCallback(phoneActivity)).execute(map);
	}
}
