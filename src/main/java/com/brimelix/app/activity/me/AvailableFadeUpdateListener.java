/*
 * Animator update listener that copies each animated value straight onto the given view's alpha.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The available balance fades with the animated value.
 */
class AvailableFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final View availableText;

	AvailableFadeUpdateListener(MyMonthlyBillDetailActivity activity, View availableText) {
		this.activity = activity;
		this.availableText = availableText;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values; any other type throws ClassCastException at this
		// cast.
		float value = (Float) animation.getAnimatedValue();
		availableText.setAlpha(value);
	}
}
