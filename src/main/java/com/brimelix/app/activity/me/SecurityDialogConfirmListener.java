/*
 * Confirm on the security dialog closes it, then opens the fingerprint screen with the "Setting"
 * extra set to true.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * 指纹引导弹层"开启": 去指纹验证页(设置模式)切换指纹密码
 */
class SecurityDialogConfirmListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	SecurityDialogConfirmListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	static void startFingerprint(ChangePasswordActivity activity) {
		// The target is named by a class name string, so renaming FingerprintActivity is not
		// caught at compile time.
		Intent intent = new Intent().setClassName(activity, "com.brimelix.app.activity.main.FingerprintActivity");
		intent.putExtra("Setting", true);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		activity.securityDialog.dismiss();
		startFingerprint(activity);
	}
}
