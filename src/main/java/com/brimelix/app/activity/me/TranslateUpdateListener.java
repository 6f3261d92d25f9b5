/*
 * Moves the thumbnail background layout vertically to each value of a float animator.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The thumbnail bar slides down into place.
 */
class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	TranslateUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// The value is an offset in pixels from the layout's laid-out position, not an absolute
		// coordinate.
		owner.thumbnailBgLayout.setTranslationY(value);
	}
}
