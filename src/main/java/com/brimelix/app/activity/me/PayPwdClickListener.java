/*
 * Chooses the pay-password screen from the cached user. Only a user whose settings show no
 * withdrawal password goes to SetPayPwdActivity, carrying the phone number; everyone else goes to
 * the update screen.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UserInfo;

/**
 * 支付密码: 未设置时去设置, 已设置时去修改 (同 SecurityItemClickListener)
 */
class PayPwdClickListener implements View.OnClickListener {

	private final SettingWithPayActivity activity;

	PayPwdClickListener(SettingWithPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfo user = BrimelixApplication.getUserInfo();
		Intent intent;
		// A null user or null settings falls to the else branch, so the update screen opens even
		// when it is unknown whether a password exists.
		if (user != null && user.settings != null && !user.settings.withdrawalPassword) {
			intent = new Intent(activity, SetPayPwdActivity.class);
			intent.putExtra("phone", user.getPhoneNumber());
		} else {
			intent = new Intent(activity, SecurityUpdatePayPwdActivity.class);
		}
		activity.startActivity(intent);
	}
}
