/*
 * Dispatches clicks on the account security rows by view id. Each case logs an analytics event and
 * either picks a target activity, opens a dialog, or logs out. A chosen target is started at the
 * end, with the phone extra attached only when one was set.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.view.dialog.PayPwdDialog;

/**
 * 菜单item点击监听器
 * 
 *
 */
class SecurityItemClickListener implements View.OnClickListener {

	private final SecurityManagementActivity activity;
	SecurityItemClickListener(SecurityManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The target stays null for the cases that handle the click in place, so no screen is
		// started for them.
		Class<?> direct = null;
		String number = "";
		switch(v.getId()) {
		case R.id.rl_login_phonenum: // 登录手机
			AnalyticsHelper.onEvent(activity.currentActivity, "me_setting_phone");
			direct = UpdatePhoneActivity.class;
			break;
		case R.id.rl_login_pwd: // 登录密码
			AnalyticsHelper.onEvent(activity.currentActivity, "me_accountsafety_loginPW");
			direct = SecurityAuthActivity.class;
			break;
		case R.id.rl_pay_pwd: // 支付密码
			AnalyticsHelper.onEvent(activity.context, "me_accountsafety_payPW");
					// A user flagged as malicious gets the blacklist dialog, and the break leaves
					// the switch with no target, so no payment password screen opens.
					if(BrimelixApplication.getUserInfo()!=null) {
						if(BrimelixApplication.getUserInfo().settings.maliciousUser) {
							activity.blacklistDialog.reset();
							break;
						}
					}
			// A user without a withdrawal password is sent to set one, with the phone attached.
			// Otherwise, including when settings is null, the user goes to the update screen.
			if (activity.userInfo.settings!=null && !activity.userInfo.settings.withdrawalPassword) {
				direct = SetPayPwdActivity.class; // 设置支付密码
				number = activity.userInfo.getPhoneNumber();
			} else {
				direct = SecurityUpdatePayPwdActivity.class;
			}
			break;
		case R.id.iv_gesture_isopen: // 手势密码
			// Closing the gesture password shows a fresh PayPwdDialog built with the screen's
			// resultListener, after any old one is destroyed. Opening it turns the switch on at
			// once and goes to GestureEditActivity.
			if(activity.gestureOpen) {
				AnalyticsHelper.onEvent(activity.currentActivity, "me_accountsafety_gesturePW_close");
				if(activity.payPwdDialog!=null) {
					activity.payPwdDialog.destroy();
					activity.payPwdDialog = null;
				}
				activity.payPwdDialog = new PayPwdDialog(activity, activity.resultListener, "","输入登录密码后即可关闭手势", false, false);
				activity.payPwdDialog.resetAndShow();
			} else {
				AnalyticsHelper.onEvent(activity.currentActivity, "me_accountsafety_gesturePW_open");
				activity.gestureSwitch.setImageResource(R.drawable.common_btn_on);
				activity.gestureOpen = true;
				activity.gestureTrackNew.setVisibility(View.VISIBLE);
				direct = GestureEditActivity.class;
			}
			break;
		case R.id.rl_exit_login: // 退出登陆
			AnalyticsHelper.onEvent(activity.context, "me_lognout");

			BrimelixApplication.getInstance().logoutAndShowLogin();
			break;
		}
		if (direct != null) {
			Intent intent = new Intent(activity.context, direct);
			// Only the set-payment-password case fills number, so the other targets get no phone
			// extra.
			if(!"".equals(number)) {
				intent.putExtra("phone", number);
			}
			activity.startActivity(intent);
		}
	}
}
