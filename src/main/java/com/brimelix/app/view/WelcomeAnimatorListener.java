package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells WelcomeView's listener when the opening animation has ended.
 */
class WelcomeAnimatorListener extends AnimatorListenerAdapter {
	final WelcomeView view;

	WelcomeAnimatorListener(WelcomeView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (view.listener != null) {
			view.listener.onWelcomeAnimEnd();
		}
	}
}
