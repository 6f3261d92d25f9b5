/*
 * In reset mode, brings the security auth screen forward with CLEAR_TOP, removing the screens
 * above it, and then goes back in either mode.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到安全验证监听
 * 
 *
 */
class ToSecurityAuthListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	ToSecurityAuthListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.resetMode) {
			Intent intent = new Intent(activity.context, SecurityAuthActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.context.startActivity(intent);
		}
		// This runs in both modes, so outside reset mode the click is a plain back.
		activity.onBackPressed();
	}

}
