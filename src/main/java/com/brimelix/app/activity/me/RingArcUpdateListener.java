package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

import com.brimelix.app.view.CircularRingView;

/**
 * The investment ring comes back: it fades in, drops into place and redraws its arcs.
 */
class RingArcUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final MyMonthlyBillDetailActivity activity;
	final CircularRingView ring;

	RingArcUpdateListener(MyMonthlyBillDetailActivity activity, CircularRingView ring) {
		this.activity = activity;
		this.ring = ring;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		ring.setAlpha(value);
		ring.setTranslationY((value - 1) * 20f * activity.density);
		ring.setArcPercent(1 - value);
	}
}
