/*
 * Scales the right circle by the idle animator's value. Once play time passes 1000 ms, it starts
 * the big coin's drop whenever that drop is not already running.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final QuickPurseAnimator owner;

	ScaleUpdateListener(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void onAnimationUpdate(ValueAnimator valueanimator) {
		owner.setViewScale(owner.circleRight,
				((Float) valueanimator.getAnimatedValue()).floatValue());
		if (valueanimator.getCurrentPlayTime() > 1000L
				&& !owner.heightAnimator.isRunning())
			owner.heightAnimator.start();
	}
}
