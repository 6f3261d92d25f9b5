/*
 * Moves the screenshot along a straight line, Y from the animator and X from the slope.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The screenshot goes back along its straight line to the centre.
 */
class ExitTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;
	final float tanA;

	ExitTranslateUpdateListener(ShakeFeedbackActivity owner, float tanA) {
		this.owner = owner;
		this.tanA = tanA;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		owner.screenshotImage.setTranslationY(value);
		// X follows from Y along the slope tanA: tanA 2 and Y 100 give X 50; a NaN result, as 0/0
		// gives, is replaced by 0.
		float x = value / tanA;
		owner.screenshotImage.setTranslationX(Float.isNaN(x) ? 0 : x);
	}
}
