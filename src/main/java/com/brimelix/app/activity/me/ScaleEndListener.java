package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shrunk, the screenshot can be tapped to edit it.
 */
class ScaleEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	ScaleEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.screenshotImage.setClickable(true);
	}
}
