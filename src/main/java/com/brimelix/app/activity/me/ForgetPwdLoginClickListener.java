/*
 * Opens the password recovery screen with the user token under phoneNumber and a title, then hides
 * the security management dialog.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.ForgetPwdByLoginActivity;
import com.brimelix.app.application.BrimelixApplication;

/**
 * 找回登录密码监听
 
 */
class ForgetPwdLoginClickListener implements android.view.View.OnClickListener{
	final SecurityManagementActivity activity;
	ForgetPwdLoginClickListener(SecurityManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.currentActivity, ForgetPwdByLoginActivity.class);
		intent.putExtra("title", "找回密码");
		// The user token goes under the phoneNumber key, and no other identifier is passed from
		// here.
		intent.putExtra("phoneNumber", BrimelixApplication.getUserToken());
		activity.startActivity(intent);
		activity.normalDialog.hide();
	}
	
}
