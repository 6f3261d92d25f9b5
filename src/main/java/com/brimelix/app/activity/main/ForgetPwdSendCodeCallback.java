/*
 * Handles the send-code reply. On success the countdown starts. On failure the error dialog is
 * shown, and the get-code button is made visible again with its label and a fresh click listener
 * so the user can retry.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;

// 短信验证码发送结果: 成功开始倒计时, 失败提示原因并可再次获取
class ForgetPwdSendCodeCallback extends ResponseHandler<SendRetrievePasswordCodeRequest> {
	final ForgetLoginPwdActivity activity;

	ForgetPwdSendCodeCallback(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SendRetrievePasswordCodeRequest response) {
		activity.progressHelper.hide();
		if (response.success) {
			ForgetPwdSmsHandler.startCountdown(activity);
			return;
		}
		activity.normalDialog.showError(response.errorInfo);
		activity.normalDialog.reset();
		activity.sendCodeButton.setVisibility(View.VISIBLE);
		activity.sendCodeButton.setText("点击获取");
		activity.sendCodeButton.setOnClickListener(new ForgetPwdSendCodeClickListener(activity));
	}
}
