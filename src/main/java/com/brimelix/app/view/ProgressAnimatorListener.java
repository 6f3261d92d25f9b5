package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Leaves ColorProgressBar at its final progress when the fill animation ends.
 */
class ProgressAnimatorListener extends AnimatorListenerAdapter {
	final ColorProgressBar bar;

	ProgressAnimatorListener(ColorProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		bar.displayPercent = bar.progress;
		bar.invalidate();
	}
}
