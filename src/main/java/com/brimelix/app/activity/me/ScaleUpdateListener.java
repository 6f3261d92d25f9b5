/*
 * Each frame of the animator sets the screenshot's scale to the animator's current value on both
 * axes, so it shrinks evenly.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The screenshot shrinks towards its thumbnail size.
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	ScaleUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values, or this cast fails.
		float value = (Float) animation.getAnimatedValue();
		owner.screenshotImage.setScaleX(value);
		owner.screenshotImage.setScaleY(value);
	}
}
