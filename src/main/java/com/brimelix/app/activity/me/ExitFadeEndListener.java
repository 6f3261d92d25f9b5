/*
 * Sets the edit layout GONE when the fade ends, since a view at zero alpha still takes space and
 * receives touches.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The faded editor leaves the screen.
 */
class ExitFadeEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	ExitFadeEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.editLayout.setVisibility(View.GONE);
	}
}
