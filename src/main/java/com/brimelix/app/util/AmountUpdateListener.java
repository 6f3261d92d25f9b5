package com.brimelix.app.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Shows a counting amount (Utils.animateAmount) with two decimals; the last step shows the exact
 * final amount.
 */
class AmountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final TextView view;
	final double to;

	AmountUpdateListener(TextView view, double to) {
		this.view = view;
		this.to = to;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		double value = animation.getAnimatedFraction() >= 1f ? to : (Float) animation.getAnimatedValue();
		view.setText(Utils.formatMoney(value));
	}
}
