/*
 * Returns to the security management screen with CLEAR_TOP so the screens above it are cleared. It
 * then hides the shared dialog and runs the back action on this screen.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到安全管理监听
 * 
 *
 */
class ToSecurityManagementListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	ToSecurityManagementListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, SecurityManagementActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.context.startActivity(intent);
		activity.normalDialog.hide();
		activity.onBackPressed();
	}

}
