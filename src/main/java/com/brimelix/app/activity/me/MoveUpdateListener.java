package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The small screenshot moves in a straight line to the top left corner: up by the value, left by value / tanA.
 */
class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;
	final float tanA;

	MoveUpdateListener(ShakeFeedbackActivity owner, float tanA) {
		this.owner = owner;
		this.tanA = tanA;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		owner.screenshotImage.setTranslationY(value);
		owner.screenshotImage.setTranslationX(value / tanA);
	}
}
