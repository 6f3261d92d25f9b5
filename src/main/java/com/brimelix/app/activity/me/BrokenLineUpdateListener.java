package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

import com.brimelix.app.view.BrokenLineView;

/**
 * The experience-money line fades in as it rises the last 20 dp into place.
 */
class BrokenLineUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final BrokenLineView line;

	BrokenLineUpdateListener(MyMonthlyBillDetailActivity activity, BrokenLineView line) {
		this.activity = activity;
		this.line = line;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		line.setAlpha(value);
		line.setTranslationY((1 - value) * 20f * activity.density);
	}
}
