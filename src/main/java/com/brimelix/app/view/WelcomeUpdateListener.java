package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * Feeds the animation's value (0 to 1) to WelcomeView as the circle's progress and redraws it.
 */
class WelcomeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final WelcomeView view;

	WelcomeUpdateListener(WelcomeView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.progress = (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
