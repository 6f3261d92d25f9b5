package com.brimelix.app.activity.purse;

import android.animation.ValueAnimator;

/**
 * Each step of the days pointer's sweep: the pointer turns, and the sweep's next start follows it.
 */
class PointerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final PurseRegularActivity activity;

	PointerUpdateListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.startAngle = (Float) animation.getAnimatedValue();
		activity.dayPointer.setRotation(activity.startAngle);
	}
}
