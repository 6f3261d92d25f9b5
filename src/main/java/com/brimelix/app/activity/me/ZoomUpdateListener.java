package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The thumbnail bar moves up out of the way of the editor (or back).
 */
class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	ZoomUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		owner.thumbnailBgLayout.setTranslationY(value);
	}
}
