/*
 * Closes the shake feedback screen when the animation it listens to ends, so the activity goes
 * only after that animation has played.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The exit is over: the screen closes.
 */
class ExitAlphaEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	ExitAlphaEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.finish();
	}
}
