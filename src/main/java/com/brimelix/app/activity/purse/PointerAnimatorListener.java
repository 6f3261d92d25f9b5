package com.brimelix.app.activity.purse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The days pointer's sweep ended (or was ended): the pointer rests at its target.
 */
class PointerAnimatorListener extends AnimatorListenerAdapter {
	final PurseRegularActivity activity;

	PointerAnimatorListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.startAngle = activity.targetAngle;
		activity.dayPointer.setRotation(activity.targetAngle);
	}
}
