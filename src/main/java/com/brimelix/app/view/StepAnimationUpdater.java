package com.brimelix.app.view;

import android.animation.ValueAnimator;

/**
 * Slides the current-step dot from startOffset by distance as the animation runs from 0 to 1.
 */
class StepAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
	final CircleStepView view;
	final float startOffset;
	final float distance;

	StepAnimationUpdater(CircleStepView view, float startOffset, float distance) {
		this.view = view;
		this.startOffset = startOffset;
		this.distance = distance;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.currentOffset = startOffset + distance * (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
