/*
 * On a tap of the login password item, records the me_accountsafety_loginPW analytics event and
 * then opens SecurityAuthActivity; the current screen stays open.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * 登录密码: 去修改登录密码 (同 SecurityItemClickListener)
 */
class LoginPwdClickListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	LoginPwdClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.trackEvent("me_accountsafety_loginPW");
		activity.startActivity(new Intent(activity, SecurityAuthActivity.class));
	}
}
