/*
 * Drives the background's fade and growth from one animated value: at 0.5, alpha is 0.5 and scale
 * 0.75.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The prize's background grows from half its size as it fades in.
 */
class PrizeBackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final View background;

	PrizeBackgroundUpdateListener(MyMonthlyBillDetailActivity activity, View background) {
		this.activity = activity;
		this.background = background;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		background.setAlpha(value);
		// Scale is half the value plus one half, so a value of 1 reaches full size.
		background.setScaleX(0.5f + value / 2);
		background.setScaleY(0.5f + value / 2);
	}
}
