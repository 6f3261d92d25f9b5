/*
 * Base end listener that chains the step-switch animations. Each subclass passes the next
 * animator, and a null next ends the chain quietly.
 */
package com.brimelix.app.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 一段位移结束后开始下一段
 */
class ForgetPwdShiftListener extends AnimatorListenerAdapter {
	final ForgetLoginPwdActivity activity;
	private final ValueAnimator next;

	ForgetPwdShiftListener(ForgetLoginPwdActivity activity, ValueAnimator next) {
		this.activity = activity;
		this.next = next;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (next != null) {
			next.start();
		}
	}
}
