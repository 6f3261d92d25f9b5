/*
 * Opens the password auth screen on top of the security auth screen, which stays in the back stack
 * so that back returns to it.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到密码验证页面监听
 * 
 *
 */
class OpenPwdAuthClickListener implements View.OnClickListener {

	final SecurityAuthActivity activity;

	OpenPwdAuthClickListener(SecurityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context, SecurityPwdAuthActivity.class));
	}

}
