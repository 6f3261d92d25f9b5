/*
 * Asks for the code by voice call instead of by SMS.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// 改收语音验证码
class ForgetPwdVoiceClickListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdVoiceClickListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The resend choices are hidden while the voice request runs.
		activity.hideResendLayout();
		activity.listenVoiceCode();
	}
}
