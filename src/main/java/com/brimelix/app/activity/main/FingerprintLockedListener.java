/*
 * Handles the lock-out prompt's button: it hides the screen's alertDialog first and then finishes
 * the fingerprint screen.
 */
package com.brimelix.app.activity.main;

import android.view.View;

/**
 * 设置指纹时被锁定: 关闭提示并离开
 */
class FingerprintLockedListener implements View.OnClickListener {

	private final FingerprintActivity activity;

	FingerprintLockedListener(FingerprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.hide();
		activity.finish();
	}
}
