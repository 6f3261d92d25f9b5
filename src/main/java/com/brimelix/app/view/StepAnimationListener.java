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

	/** Set when the listener follows a BrokenLineView's last point: the face then runs along the line. */
	BrokenLineView lineView;

	StepAnimationListener(BrokenLineView lineView) {
		this.view = null;
		this.lineView = lineView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (lineView != null) {
			lineView.startProgressAnimation();
			return;
		}
		view.invalidate();
	}
}
