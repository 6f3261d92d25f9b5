/*
 * The title-bar back on the fingerprint screen goes through onBackPressed, so it follows the same
 * path as the system back key.
 */
package com.brimelix.app.activity.main;

import android.view.View;

/**
 * 标题栏返回: 同返回键
 */
class FingerprintBackListener implements View.OnClickListener {

	private final FingerprintActivity activity;

	FingerprintBackListener(FingerprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
