/*
 * Shows the big coin only while the height animator runs, then makes it INVISIBLE once the drop
 * ends, keeping its space reserved.
 */
package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HeightAnimatorListener extends AnimatorListenerAdapter {
	final QuickPurseAnimator owner;

	HeightAnimatorListener(QuickPurseAnimator quickpurseanimator) {
		super();
		owner = quickpurseanimator;
	}

	public void onAnimationEnd(Animator animator) {
		owner.bigCoin.setVisibility(4);
		super.onAnimationEnd(animator);
	}

	public void onAnimationStart(Animator animator) {
		owner.bigCoin.setVisibility(View.VISIBLE);
		super.onAnimationStart(animator);
	}
}
