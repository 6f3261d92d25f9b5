package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The prize bounces: it moves up and back by the animated offset.
 */
class PrizeBounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final View prize;

	PrizeBounceUpdateListener(MyMonthlyBillDetailActivity activity, View prize) {
		this.activity = activity;
		this.prize = prize;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		prize.setTranslationY(value);
	}
}
