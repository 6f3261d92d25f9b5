package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * Feeds the fill animation's fraction (0 to 1) of the final progress to ColorProgressBar and redraws it.
 */
class ColorProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ColorProgressBar bar;

	ColorProgressUpdateListener(ColorProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		bar.displayPercent = (Float) animation.getAnimatedValue() * bar.progress;
		bar.invalidate();
	}
}
