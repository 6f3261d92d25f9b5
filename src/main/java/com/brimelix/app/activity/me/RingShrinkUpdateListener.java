/*
 * Shrinks and fades the ring together from one animated value. Scale and alpha both copy it, so
 * 0.6 gives a ring at 60% size and 60% opacity.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

import com.brimelix.app.view.CircularRingView;

/**
 * The investment ring shrinks and fades as the page leaves upward.
 */
class RingShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final CircularRingView ring;

	RingShrinkUpdateListener(MyMonthlyBillDetailActivity activity, CircularRingView ring) {
		this.activity = activity;
		this.ring = ring;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		ring.setScaleX(value);
		ring.setScaleY(value);
		ring.setAlpha(value);
	}
}
