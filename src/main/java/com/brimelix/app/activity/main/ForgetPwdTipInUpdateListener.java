/*
 * Fades the tip out by setting its alpha to one minus the animator's fraction, so 0.25 gives 0.75.
 * At the end it swaps in the new text and starts the second animator, outAnim.
 */
package com.brimelix.app.activity.main;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

// 旧提示淡出, 结束时换成新提示并开始淡入
class ForgetPwdTipInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ForgetLoginPwdActivity activity;
	private final View textView;
	private final ValueAnimator outAnim;
	private final String text;

	ForgetPwdTipInUpdateListener(ForgetLoginPwdActivity activity, View textView, ValueAnimator outAnim, String text) {
		this.activity = activity;
		this.textView = textView;
		this.outAnim = outAnim;
		this.text = text;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float fraction = animation.getAnimatedFraction();
		textView.setAlpha(1.0F - fraction);
		// The text change and outAnim.start run only once the fraction reaches 1.0.
		if (fraction >= 1.0F) {
			((TextView) textView).setText(text);
			outAnim.start();
		}
	}
}
