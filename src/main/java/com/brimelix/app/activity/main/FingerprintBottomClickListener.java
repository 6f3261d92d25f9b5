/*
 * Records a tracking event, logs the user out through the application so the login screen appears,
 * and then closes the fingerprint screen.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

/**
 * 底部"使用登录密码": 退出当前登录, 去登录页用密码登录
 */
class FingerprintBottomClickListener implements View.OnClickListener {

	private final FingerprintActivity activity;

	FingerprintBottomClickListener(FingerprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.trackEvent("touchid_loginVerify_password");
		BrimelixApplication.getInstance().logoutAndShowLogin();
		activity.finish();
	}
}
