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

	/** Set when the listener moves a BrokenLineView's face along its line instead. */
	BrokenLineView lineView;

	ProgressUpdateListener(BrokenLineView lineView) {
		this.bar = null;
		this.lineView = lineView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (lineView != null) {
			lineView.progress = (Float) animation.getAnimatedValue();
			lineView.invalidate();
			return;
		}
		bar.animatedFraction = (Float) animation.getAnimatedValue();
		bar.invalidate();
	}
}
