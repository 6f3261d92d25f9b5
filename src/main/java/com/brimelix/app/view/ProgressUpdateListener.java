package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * Feeds the fill animation's fraction (0 to 1) to the bar and redraws it.
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final GradientProgressBar bar;

	ProgressUpdateListener(GradientProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		bar.animatedFraction = (Float) animation.getAnimatedValue();
		bar.invalidate();
	}
}
