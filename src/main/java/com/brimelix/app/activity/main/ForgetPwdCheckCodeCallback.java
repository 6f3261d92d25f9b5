/*
 * Handles the server's answer to a typed code. The progress view is always hidden first, and both
 * exits that leave code entry cancel the pending countdown messages so the timer stops.
 */
package com.brimelix.app.activity.main;

import android.widget.Toast;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckRetrievePasswordCodeRequest;

/**
 * 验证码核对结果: 通过后设置新密码; 连续错误 maxRetries 次后改为先验证身份(绑卡时的身份证号)
 */
class ForgetPwdCheckCodeCallback extends ResponseHandler<CheckRetrievePasswordCodeRequest> {
	final ForgetLoginPwdActivity activity;

	ForgetPwdCheckCodeCallback(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CheckRetrievePasswordCodeRequest response) {
		activity.progressHelper.hide();
		if (response.success) {
			activity.smsHandler.removeMessages(ForgetPwdSmsHandler.MSG_COUNTDOWN);
			activity.showPasswordStep();
			return;
		}
		// Example: with maxRetries at 3, the first two wrong codes shake the input and show the
		// error; the third drops it to 0 and switches to the identity step.
		if (--activity.maxRetries <= 0) {
			activity.smsHandler.removeMessages(ForgetPwdSmsHandler.MSG_COUNTDOWN);
			Toast.makeText(activity, "验证码错误次数过多，请先验证身份", Toast.LENGTH_LONG).show();
			activity.showIdentityStep();
			return;
		}
		activity.phoneInput.startAnimation(activity.shakeAnimation);
		activity.normalDialog.showError(response.errorInfo);
		activity.normalDialog.reset();
	}
}
