/*
 * Animator listener that takes the dark veil view out of the layout once its fade ends, so the
 * invisible veil no longer covers the screen or takes touches.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The veil is gone with its animation.
 */
class AlphaEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	AlphaEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.blackEmptyView.setVisibility(View.GONE);
	}
}
