/*
 * Runs three parts of the forgotten-password screen on one handler: the resend countdown, filling
 * in an SMS code, and submitting from the secure keyboard. startCountdown sets the activity's
 * shared countdownSeconds and posts the first tick. Each MSG_COUNTDOWN tick then lowers the
 * counter and posts the next, until the resend layout takes over.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.util.Utils;

/**
 * 忘记密码页的消息: 验证码倒计时, 短信到达时填入验证码, 安全键盘的"完成"键提交新密码
 */
class ForgetPwdSmsHandler extends WeakActivityHandler {
	/**
	 * One tick per second; starting from 60, the counter reaches 1 after 59 ticks, and the next
	 * tick ends the countdown, about 60 seconds after it started.
	 */
	static final int MSG_COUNTDOWN = 4097;
	static final int MSG_KEYBOARD_COMPLETE = 57360;
	static final int MSG_SMS_ARRIVED = 57361;

	final ForgetLoginPwdActivity activity;

	ForgetPwdSmsHandler(ForgetLoginPwdActivity forgetLoginPwdActivity, Activity activity) {
		super(activity);
		this.activity = forgetLoginPwdActivity;
	}

	/** 验证码已发出: 60秒倒计时, 结束后显示重新发送和语音验证码 */
	static void startCountdown(ForgetLoginPwdActivity activity) {
		activity.countdownSeconds = 60;
		activity.sendCodeButton.setVisibility(View.GONE);
		activity.progressView.setVisibility(View.VISIBLE);
		activity.progressView.setProgress(activity.countdownSeconds);
		// Each tick posts the next, so a second pending tick would start a parallel chain and run
		// the countdown twice as fast.
		activity.smsHandler.removeMessages(MSG_COUNTDOWN);
		activity.smsHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case MSG_COUNTDOWN:
			if (activity.countdownSeconds > 1) {
				activity.countdownSeconds--;
				activity.progressView.setProgress(activity.countdownSeconds);
				sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
			} else {
				activity.progressView.setVisibility(View.GONE);
				activity.showResendLayout();
			}
			break;
		case MSG_SMS_ARRIVED:
			// An SMS change outside the verify-code step is ignored, so a new text cannot
			// overwrite a phone number or password being typed.
			if (activity.step == InputStep.InputVerifyCode) {
				String code = Utils.getSmsVerifyCode();
				if (!Utils.isEmpty(code)) {
					// On the verify-code step phoneInput holds the code, which
					// ForgetPwdVerifyCodeNextListener reads back.
					activity.phoneInput.setText(code);
				}
			}
			break;
		case MSG_KEYBOARD_COMPLETE:
			// Clicks only when the button is already enabled, so the keyboard's done key cannot
			// bypass the button's own rule.
			if (activity.step == InputStep.InputPassword && activity.confirmButton.isEnabled()) {
				activity.confirmButton.performClick();
			}
			break;
		default:
			break;
		}
	}
}
