/*
 * Each animation frame sets the regular purse page's riseIncomeText translationX to the animator's
 * current value, which must be a Float for the cast to hold.
 */
package com.brimelix.app.activity.purse;

import android.animation.ValueAnimator;

/**
 * Each step of the rise label's slide in.
 */
class RiseIncomeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final PurseRegularActivity activity;

	RiseIncomeUpdateListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.riseIncomeText.setTranslationX((Float) animation.getAnimatedValue());
	}
}
