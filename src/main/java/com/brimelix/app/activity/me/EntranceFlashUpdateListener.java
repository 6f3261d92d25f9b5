/*
 * Drives the white flash view from a float animator, using each frame's value as the view's alpha.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The white flash of the screenshot being taken comes up.
 */
class EntranceFlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	EntranceFlashUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// Visibility is set on every frame so the view shows even if it started hidden.
		owner.whiteFlashView.setVisibility(View.VISIBLE);
		owner.whiteFlashView.setAlpha(value);
	}
}
