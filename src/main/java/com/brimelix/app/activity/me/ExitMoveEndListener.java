/*
 * Sets the thumbnail background layout GONE when its animation ends; a translation alone leaves
 * the layout in place and taking space.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The thumbnail bar is off the screen.
 */
class ExitMoveEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	ExitMoveEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.thumbnailBgLayout.setVisibility(View.GONE);
	}
}
