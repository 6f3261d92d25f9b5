/*
 * Wraps the platform FingerprintManager. getManager gives null below API 23 or when there is no
 * application instance, and in that case isSupported and isAvailable both return false.
 * startListening keeps one CancellationSignal in a static field, so a new listen or a call to
 * stopListening cancels the previous one.
 */
package com.brimelix.app.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.brimelix.app.application.BrimelixApplication;

/**
 * 指纹识别助手 (系统 FingerprintManager)
 */
public class FingerprintUtils {
	private static CancellationSignal cancelSignal;

	private static FingerprintManager getManager() {
		if (BrimelixApplication.getSdkVersion() < 23 || BrimelixApplication.getInstance() == null)
			return null;
		return (FingerprintManager) BrimelixApplication.getInstance().getSystemService(Context.FINGERPRINT_SERVICE);
	}

	/**
	 * 设备是否有指纹硬件
	 */
	public static boolean isSupported() {
		FingerprintManager manager = getManager();
		return manager != null && manager.isHardwareDetected();
	}

	/**
	 * 设备有指纹硬件并且已录入指纹
	 */
	public static boolean isAvailable() {
		// isSupported runs first, so getManager is not null at this point.
		return isSupported() && getManager().hasEnrolledFingerprints();
	}

	/**
	 * 开始监听指纹, 结果交给 callback; 之前的监听先取消
	 */
	public static void startListening(FingerprintManager.AuthenticationCallback callback) {
		stopListening();
		cancelSignal = new CancellationSignal();
		// No crypto object is passed, so the authentication is not bound to any key.
		getManager().authenticate(null, cancelSignal, 0, callback, null);
	}

	public static void stopListening() {
		if (cancelSignal != null) {
			cancelSignal.cancel();
			cancelSignal = null;
		}
	}
}
