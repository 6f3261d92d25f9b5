/*
 * Brackets the one-shot flash. Its start hides the hint and marks the coins as animating, and its
 * end schedules the six staggered coin falls.
 */
package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlashEndListener extends AnimatorListenerAdapter {
	final QuickPurseAnimator owner;

	FlashEndListener(QuickPurseAnimator quickpurseanimator) {
		super();
		owner = quickpurseanimator;
	}

	public void onAnimationEnd(Animator animator) {
		owner.startCoinAnimations();
		super.onAnimationEnd(animator);
	}

	public void onAnimationStart(Animator animator) {
		owner.hintView.setVisibility(4);
		owner.coinsAnimating = true;
		super.onAnimationStart(animator);
	}
}
