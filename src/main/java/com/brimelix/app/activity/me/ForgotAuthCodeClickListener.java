/*
 * From the password auth screen, opens the verification-code screen and hides the shared dialog,
 * leaving the auth screen underneath in the back stack.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.VerifyAuthCodeActivity;

/**
 * 验证身份信息按钮监听
 * 
 *
 */
class ForgotAuthCodeClickListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	ForgotAuthCodeClickListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.currentActivity, VerifyAuthCodeActivity.class));
		activity.normalDialog.hide();
	}

}
