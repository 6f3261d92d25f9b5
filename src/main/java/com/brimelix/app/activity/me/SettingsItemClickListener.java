/*
 * Maps the tapped row's view id to a target screen and starts it with a plain intent. Two of the
 * rows log a tracking event first.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.MsgRemindActivity;
import com.brimelix.app.application.BrimelixApplication;

/**
 * 设置页各行: 更换手机号、账户安全、支付设置、消息提醒、退出登录
 */
class SettingsItemClickListener implements View.OnClickListener {

	private final SettingsActivity activity;

	SettingsItemClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Class<?> direct = null;
		switch (v.getId()) {
		case R.id.rl_changeLoginPhoneNum:
			activity.trackEvent("me_setting_phone");
			direct = UpdatePhoneActivity.class;
			break;
		case R.id.rl_changePassword:
			direct = ChangePasswordActivity.class;
			break;
		case R.id.setting_pay_layout:
			direct = SettingWithPayActivity.class;
			break;
		case R.id.setting_notify_layout:
			direct = MsgRemindActivity.class;
			break;
		case R.id.rl_exitLogin:
			activity.trackEvent("me_lognout");
			// Logout starts no screen here because direct stays null, and no confirmation is
			// asked.
			BrimelixApplication.getInstance().logoutAndShowLogin();
			break;
		}
		// An id that is not in the switch leaves direct null, so the tap does nothing.
		if (direct != null)
			activity.startActivity(new Intent(activity, direct));
	}
}
