package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves one falling view down from startY by distance as the animation runs from 0 to 1.
 */
class FallUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final FallView fallView;
	final View view;
	final float startY;
	final float distance;

	FallUpdateListener(FallView fallView, View view, float startY, float distance) {
		this.fallView = fallView;
		this.view = view;
		this.startY = startY;
		this.distance = distance;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = (Float) animation.getAnimatedValue();
		view.setTranslationY(startY + distance * fraction);
	}
}
