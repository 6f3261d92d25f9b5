/*
 * Toggles fingerprint unlock from the password settings screen.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.application.PreferenceCache;

/**
 * 指纹密码开关: 开启时若有手势密码先提示(开启指纹将关闭手势), 否则直接去指纹验证
 */
class TouchIdClickListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	TouchIdClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean fingerOpen = PreferenceCache.getBoolean("FingerOpen", false);
		// The dialog is shown only when fingerprint is off (FingerOpen is unset or false), gesture
		// unlock is on and the dialog exists. Every other case goes straight to fingerprint
		// verification, including turning fingerprint off.
		if (!fingerOpen && activity.gestureEnabled && activity.securityDialog != null) {
			activity.securityDialog.show();
		} else {
			SecurityDialogConfirmListener.startFingerprint(activity);
		}
	}
}
