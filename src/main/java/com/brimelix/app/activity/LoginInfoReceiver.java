/*
 * Receives the login-info reset broadcast, which BaseActivity listens to only while the screen is
 * resumed. The two login screens ignore it. Any other screen fills the login-expired dialog with
 * the broadcast's message, using fixed text when that message is empty. It attaches any
 * ApiResponse error, hides the other registered dialogs, and finally resets the expired dialog.
 */
package com.brimelix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.main.LoginAgainActivity;
import com.brimelix.app.api.ApiResponse;
import com.brimelix.app.util.Utils;

class LoginInfoReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	LoginInfoReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!(activity instanceof LoginAgainActivity)&&!(activity instanceof LoginActivity)) {
			String msg = intent.getStringExtra("msg");
			if (Utils.isEmpty(msg)) {
				activity.loginExpiredDialog.showLinkText("登录信息失效，需重新登录");
			} else {
				activity.loginExpiredDialog.showLinkText(msg);
			}
			ApiResponse error = (ApiResponse) intent.getSerializableExtra("errorType");
			if(error!=null){
				activity.loginExpiredDialog.showError(error);
			}
			// The other dialogs are hidden first, so the login-expired dialog is the only one left
			// open.
			activity.dismissDialogs();
			activity.loginExpiredDialog.reset();
		}
	}
}
