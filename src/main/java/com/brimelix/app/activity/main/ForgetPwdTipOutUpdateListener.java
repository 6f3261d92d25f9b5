/*
 * Fades the tip in by using the animator's fraction directly as the view's alpha, from 0 at the
 * start to 1 at the end.
 */
package com.brimelix.app.activity.main;

import android.animation.ValueAnimator;
import android.view.View;

// 新提示淡入
class ForgetPwdTipOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ForgetLoginPwdActivity activity;
	private final View textView;

	ForgetPwdTipOutUpdateListener(ForgetLoginPwdActivity activity, View textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		textView.setAlpha(animation.getAnimatedFraction());
	}
}
