package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Redraws the steps once the slide to the current step has ended.
 */
class StepAnimationListener extends AnimatorListenerAdapter {
	final CircleStepView view;

	StepAnimationListener(CircleStepView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.invalidate();
	}
}
