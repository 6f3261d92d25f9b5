/*
 * Handles the refresh message on the main thread. It reloads the user info into the activity,
 * rebuilds the security items, and then redraws the score.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.application.BrimelixApplication;

/**
 * 4130: 用户信息已刷新, 重新计算安全等级并显示
 */
class SecurityHandler extends Handler {

	private final AccountSecurityActivity activity;

	SecurityHandler(AccountSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4130 && activity.currentActivity != null) {
			activity.userInfo = BrimelixApplication.getUserInfo();
			activity.refreshSecurityItems();
			activity.updateScoreDisplay();
		}
	}
}
