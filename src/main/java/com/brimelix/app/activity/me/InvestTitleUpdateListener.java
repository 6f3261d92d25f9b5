package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * The bar title comes in with the investment page: it fades in as it drops the last 20 dp into
 * place.
 */
class InvestTitleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;

	InvestTitleUpdateListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		activity.titleText.setAlpha(value);
		activity.titleText.setTranslationY((value - 1) * 20f * activity.density);
	}
}
