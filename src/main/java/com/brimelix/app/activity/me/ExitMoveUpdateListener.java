/*
 * Moves the thumbnail background layout vertically by each frame's float value in pixels; positive
 * values move it down, so the animator's end value decides how far.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The thumbnail bar moves down off the screen.
 */
class ExitMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	ExitMoveUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		owner.thumbnailBgLayout.setTranslationY(value);
	}
}
