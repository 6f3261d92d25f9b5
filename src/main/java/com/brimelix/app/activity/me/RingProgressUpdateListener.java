package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

import com.brimelix.app.view.CircularRingView;

/**
 * The investment ring draws its arcs as the animation runs: the highlight shrinks from the whole
 * ring (1) to nothing (0), which shows the ticks and labels.
 */
class RingProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final CircularRingView ring;

	RingProgressUpdateListener(MyMonthlyBillDetailActivity activity, CircularRingView ring) {
		this.activity = activity;
		this.ring = ring;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		ring.setRingProgress(1 - value);
	}
}
