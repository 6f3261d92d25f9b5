/*
 * Starts the forgot-login-password flow from the security management dialog. It passes the stored
 * user token as the phoneNumber extra and a fixed title, then hides the dialog.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.ForgetPwdByLoginActivity;
import com.brimelix.app.application.BrimelixApplication;

/**
 * 忘记登录密码监听
 * 
 *
 */
class ForgetPwdDialogClickListener implements View.OnClickListener {
	private final SecurityManagementActivity activity;
	ForgetPwdDialogClickListener(SecurityManagementActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.currentActivity, ForgetPwdByLoginActivity.class);
		intent.putExtra("phoneNumber", BrimelixApplication.getUserToken());
		intent.putExtra("title", "找回密码");
		activity.startActivity(intent);
		// The dialog is hidden after startActivity, so it is already gone when the user comes
		// back.
		activity.normalDialog.hide();
	}
	
}
