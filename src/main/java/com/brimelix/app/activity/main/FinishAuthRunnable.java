/*
 * Runs after a successful fingerprint check. If the screen's needCheckGest flag is set it also
 * opens gesture verification; in every case it finishes the fingerprint screen.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;

import com.brimelix.app.activity.me.GestureVerifyActivity;

/**
 * 指纹验证通过之后: 还要验证手势时去手势页, 否则离开指纹页
 */
class FinishAuthRunnable implements Runnable {

	private final FingerprintActivity activity;

	FinishAuthRunnable(FingerprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.needCheckGest)
			activity.startActivity(new Intent(activity, GestureVerifyActivity.class));
		activity.finish();
	}
}
