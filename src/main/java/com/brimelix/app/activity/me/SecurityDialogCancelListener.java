/*
 * Cancel on the activity's security dialog only dismisses that dialog and starts nothing else.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 指纹引导弹层"取消": 关闭弹层, 开关不变
 */
class SecurityDialogCancelListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	SecurityDialogCancelListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.securityDialog.dismiss();
	}
}
