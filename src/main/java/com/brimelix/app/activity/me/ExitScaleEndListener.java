package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Grown back, the screenshot no longer opens the editor.
 */
class ExitScaleEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	ExitScaleEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.screenshotImage.setClickable(false);
	}
}
