/*
 * The first tap builds the logout confirmation dialog and keeps it on the activity, so later taps
 * reuse the same dialog. Confirming hides it and logs out to the login screen.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.dialog.PromptDialog;

/**
 * 退出登录: 先确认, 确认后退出并去登录页
 */
class SecurityClickListener implements View.OnClickListener {

	private final AccountSecurityActivity activity;

	SecurityClickListener(AccountSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dialog == null) {
			activity.dialog = new PromptDialog(activity, "确定退出当前账号吗？", true, true, false);
			activity.dialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.dialog.hide();
					BrimelixApplication.getInstance().logoutAndShowLogin();
				}
			});
		}
		// This runs for both a new and a reused dialog.
		activity.dialog.reset();
	}
}
