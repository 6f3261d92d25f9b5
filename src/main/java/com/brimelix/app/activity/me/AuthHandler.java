/*
 * Main-thread handler that applies a real-name check result, posted by AuthResultCallback, to
 * RealNameAuthActivity. On success it shows the success state and refreshes user info with a
 * request that has no callback. It closes the screen when fromApprove is set. On failure it shows
 * the server's error.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.R;
import com.brimelix.app.api.request.RealNameAuthRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;

/**
 * 实名认证结果: 成功显示认证成功并刷新用户信息, 失败显示原因
 */
class AuthHandler extends Handler {
	static final int MSG_AUTH_RESULT = 0x1A01;

	private final RealNameAuthActivity activity;

	AuthHandler(RealNameAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes, and results that arrive after currentActivity is cleared, are
		// dropped, so a closed screen is never touched.
		if (msg.what != MSG_AUTH_RESULT || activity.currentActivity == null)
			return;
		activity.loadingDialog.hide();
		RealNameAuthRequest request = (RealNameAuthRequest) msg.obj;
		if (request.success) {
			activity.updateStatus(R.drawable.safe_img_rzok, "认证成功！", null, null, false, false);
			activity.statusText.setTextColor(activity.getResources().getColor(R.color.c20c000_green_c));
			activity.titleView.setText("你是一个有身份的人！赶紧投资吧！");
			new UpdateUserInfoRequest(null, null).sendRequest(null);
			if (activity.fromApprove)
				activity.finish();
		} else {
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
		}
	}
}
