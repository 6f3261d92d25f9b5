/*
 * Shows the fingerprint scan line while its animation runs, and hides it back at the top when the
 * animation stops.
 */
package com.brimelix.app.activity.main;

import android.animation.Animator;
import android.view.View;

/**
 * 扫描线: 扫描时显示, 扫描停止后回到顶部并隐藏
 */
class ScanAnimatorListener implements Animator.AnimatorListener {

	private final FingerprintActivity activity;

	ScanAnimatorListener(FingerprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.scannerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The line returns to the top before being hidden, so the next scan starts from there.
		activity.scannerView.setTranslationY(0);
		activity.scannerView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// A cancelled scan is treated like a finished one and hides the line.
		onAnimationEnd(animation);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// On each repeat the line jumps back to the top.
		activity.scannerView.setTranslationY(0);
	}
}
