/*
 * Handles the reply to a voice-code request.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePasswordVoiceRequest;

// 语音验证码结果: 成功重新倒计时, 失败提示并留下重新发送
class ForgetPwdVoiceCodeCallback extends ResponseHandler<SendRetrievePasswordVoiceRequest> {
	final ForgetLoginPwdActivity activity;

	ForgetPwdVoiceCodeCallback(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SendRetrievePasswordVoiceRequest response) {
		if (response.success) {
			// Success starts the same 60-second countdown that follows an SMS code.
			ForgetPwdSmsHandler.startCountdown(activity);
			return;
		}
		activity.normalDialog.showError(response.errorInfo);
		activity.normalDialog.reset();
		// On failure the resend layout comes back, so the user can ask again.
		activity.showResendLayout();
	}
}
