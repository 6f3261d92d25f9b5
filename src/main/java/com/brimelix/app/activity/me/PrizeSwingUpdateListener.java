/*
 * Rotates the prize to each animated value, which View.setRotation reads as degrees. The
 * animator's values set the swing's range; this listener only copies them.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The prize swings: it turns by the animated angle.
 */
class PrizeSwingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final View prize;

	PrizeSwingUpdateListener(MyMonthlyBillDetailActivity activity, View prize) {
		this.activity = activity;
		this.prize = prize;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast expects a float animator; an int animator would throw ClassCastException here.
		float value = (Float) animation.getAnimatedValue();
		prize.setRotation(value);
	}
}
