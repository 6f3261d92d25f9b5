/*
 * Hides the confirm dialog, shows loading, then sends a real-name auth request with the activity's
 * params and keeps the request in authTask. AuthResultCallback passes the result on to the
 * activity's handler.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.request.RealNameAuthRequest;

/**
 * 确认姓名和身份证号后提交实名认证; 结果交给页面的 handler
 */
class SubmitConfirmListener implements View.OnClickListener {

	private final RealNameAuthActivity activity;

	SubmitConfirmListener(RealNameAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.hide();
		activity.loadingDialog.show();
		activity.authTask = new RealNameAuthRequest(activity.host, new AuthResultCallback(activity.handler));
		activity.authTask.sendRequest(activity.params);
	}
}
