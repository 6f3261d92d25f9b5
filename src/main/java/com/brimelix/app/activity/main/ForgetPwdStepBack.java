/*
 * Leaves the later steps and returns to the phone-number step.
 */
package com.brimelix.app.activity.main;

/**
 * 验证码, 身份证, 新密码各步的返回: 停止倒计时, 收起键盘, 回到输入手机号(带回已输入的号码)
 */
final class ForgetPwdStepBack {

	private ForgetPwdStepBack() {
	}

	static void toPhoneStep(ForgetLoginPwdActivity activity) {
		// Without this, pending ticks would keep updating the progress view after the step has
		// changed.
		activity.smsHandler.removeMessages(ForgetPwdSmsHandler.MSG_COUNTDOWN);
		if (activity.numberKeyboard != null && activity.numberKeyboard.isShowing()) {
			activity.numberKeyboard.hide();
		}
		if (activity.securityKeyboard != null && activity.securityKeyboard.isShowing()) {
			activity.securityKeyboard.hide();
		}
		activity.resendLayout.setVisibility(android.view.View.GONE);
		activity.pwdVisibleIcon.setVisibility(android.view.View.GONE);
		// The entered ID number is dropped, so it must be entered again.
		activity.idNumber = null;
		// The input is refilled with the stored phone number, or emptied when there is none.
		activity.phoneInput.setText(activity.userId == null ? "" : activity.userId);
		activity.showPhoneStep();
	}
}
