package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The investment title and locator move down 20 dp while fading out (the value runs from 1 to 0).
 */
class InvestTitleFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final View title;
	final View start;

	InvestTitleFadeUpdateListener(MyMonthlyBillDetailActivity activity, View title, View start) {
		this.activity = activity;
		this.title = title;
		this.start = start;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		title.setAlpha(value);
		title.setTranslationY((1 - value) * 20f * activity.density);
		start.setAlpha(value);
		start.setTranslationY((1 - value) * 20f * activity.density);
	}
}
