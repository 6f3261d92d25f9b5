/*
 * Opens the verification-code screen from the security auth screen using the activity's context.
 * No extras are passed, and the auth screen remains below it.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.VerifyAuthCodeActivity;

/**
 * 跳转到验证码验证页面监听
 
 */
class OpenVerifyAuthCodeClickListener implements View.OnClickListener {

	final SecurityAuthActivity activity;

	OpenVerifyAuthCodeClickListener(SecurityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, VerifyAuthCodeActivity.class));
	}

}
