package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The first record row of the experience money pops in: it takes the animated scale and shows once
 * it has any size.
 */
class ExperienceUserOneScaleListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final View row;

	ExperienceUserOneScaleListener(MyMonthlyBillDetailActivity activity, View row) {
		this.activity = activity;
		this.row = row;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		row.setScaleX(value);
		row.setScaleY(value);
		row.setAlpha(Math.min(1f, value));
	}
}
