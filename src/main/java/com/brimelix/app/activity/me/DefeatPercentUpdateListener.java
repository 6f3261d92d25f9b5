/*
 * Writes each frame's animated value into the given text view followed by a percent sign; the text
 * is the value's string form, so 42 becomes "42%".
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts the share of users the month's income beats.
 */
class DefeatPercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final TextView percentText;

	DefeatPercentUpdateListener(MyMonthlyBillDetailActivity activity, TextView percentText) {
		this.activity = activity;
		this.percentText = percentText;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		percentText.setText(animation.getAnimatedValue() + "%");
	}
}
