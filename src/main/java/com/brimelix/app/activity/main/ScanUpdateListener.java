/*
 * Moves the scan line down by the animator's current value.
 */
package com.brimelix.app.activity.main;

import android.animation.ValueAnimator;

/**
 * 扫描线随动画下移
 */
class ScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	private final FingerprintActivity activity;

	ScanUpdateListener(FingerprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values, or this cast throws.
		activity.scannerView.setTranslationY((Float) animation.getAnimatedValue());
	}
}
