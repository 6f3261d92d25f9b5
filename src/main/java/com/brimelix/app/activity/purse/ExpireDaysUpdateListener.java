package com.brimelix.app.activity.purse;

import android.animation.ValueAnimator;

/**
 * Each step of the days-to-go count: the count shown in days.
 */
class ExpireDaysUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final PurseRegularActivity activity;

	ExpireDaysUpdateListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.expireDaysText.setText(animation.getAnimatedValue() + "天");
	}
}
