/*
 * Sets the edit layout's alpha from each frame's float value; only alpha changes, so the layout
 * stays laid out and touchable at zero.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The editor fades out.
 */
class ExitFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	ExitFadeUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		owner.editLayout.setAlpha(value);
	}
}
