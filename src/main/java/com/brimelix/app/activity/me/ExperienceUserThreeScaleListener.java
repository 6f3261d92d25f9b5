package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The third record row of the experience money pops in: it takes the animated scale and shows once
 * it has any size.
 */
class ExperienceUserThreeScaleListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final View row;

	ExperienceUserThreeScaleListener(MyMonthlyBillDetailActivity activity, View row) {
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
