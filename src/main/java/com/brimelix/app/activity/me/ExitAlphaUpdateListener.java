/*
 * Applies each frame's float value as the screenshot image's alpha; the animator must produce
 * Float values, or the cast throws.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The screenshot fades away.
 */
class ExitAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	ExitAlphaUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		owner.screenshotImage.setAlpha(value);
	}
}
