package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * Feeds the growth animation's value (0 to 200) to the bar and redraws it.
 */
class HistogramUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final HistogramView view;

	HistogramUpdateListener(HistogramView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.animProgress = (Integer) animation.getAnimatedValue();
		view.postInvalidate();
	}
}
