/*
 * Forwards system fingerprint results to the fingerprint screen: a success, a single failed read,
 * and errors. Every error except a cancel goes to the screen's error handling.
 */
package com.brimelix.app.activity.main;

import android.hardware.fingerprint.FingerprintManager;

/**
 * 系统指纹识别的结果交给指纹页: 成功、失败一次、多次失败被锁定
 */
class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

	private final FingerprintActivity activity;

	FingerprintAuthCallback(FingerprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
		activity.onAuthenticationSucceeded();
	}

	@Override
	public void onAuthenticationFailed() {
		// Called for a finger that was read but not recognised; the sensor keeps listening, unlike
		// after onAuthenticationError.
		activity.onAuthenticationFailed();
	}

	@Override
	public void onAuthenticationError(int errorCode, CharSequence errString) {
		// Cancelling (leaving the screen) is no lock-out.
		if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED)
			activity.onAuthenticationError();
	}
}
