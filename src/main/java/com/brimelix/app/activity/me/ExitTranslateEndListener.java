/*
 * Resets the screenshot's translation to zero when the animation ends, so it ends exactly at its
 * laid-out position whatever the last frame's values were.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The screenshot is back in the centre.
 */
class ExitTranslateEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	ExitTranslateEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.screenshotImage.setTranslationX(0);
		owner.screenshotImage.setTranslationY(0);
	}
}
