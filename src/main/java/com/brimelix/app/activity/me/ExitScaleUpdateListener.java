/*
 * Scales the screenshot image by each frame's float value, setting X and Y alike so its aspect
 * ratio holds; 1 is its natural size.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The screenshot grows back.
 */
class ExitScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	ExitScaleUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		owner.screenshotImage.setScaleX(value);
		owner.screenshotImage.setScaleY(value);
	}
}
