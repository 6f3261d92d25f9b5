package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The entrance is over: the thumbnail bar answers taps.
 */
class TranslateEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	TranslateEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.isAnimating = false;
	}
}
