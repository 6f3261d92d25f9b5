/*
 * Lets the user leave the fingerprint lock by password. It hides the dialog, logs out to show the
 * login screen, and closes this screen.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

/**
 * 指纹锁定后"验证登录密码": 退出当前登录, 去登录页用密码登录
 */
class PasswordVerifyListener implements View.OnClickListener {

	private final FingerprintActivity activity;

	PasswordVerifyListener(FingerprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.hide();
		BrimelixApplication.getInstance().logoutAndShowLogin();
		activity.finish();
	}
}
