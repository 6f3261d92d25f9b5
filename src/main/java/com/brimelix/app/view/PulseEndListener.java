/*
 * Runs when the endless pulse is stopped. It clears the animating flag, then replays the flash if
 * a restart is pending and otherwise restores the resting views.
 */
package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PulseEndListener extends AnimatorListenerAdapter {
	final QuickPurseAnimator owner;

	PulseEndListener(QuickPurseAnimator quickpurseanimator) {
		super();
		owner = quickpurseanimator;
	}

	public void onAnimationEnd(Animator animator) {
		owner.coinsAnimating = false;
		if (owner.pendingRestart)
			owner.startFlashAnimation();
		else
			owner.resetViews();
		super.onAnimationEnd(animator);
	}
}
