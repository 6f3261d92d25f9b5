package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The dark veil behind the shrinking screenshot comes and goes.
 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	AlphaUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		owner.blackEmptyView.setAlpha(value);
	}
}
