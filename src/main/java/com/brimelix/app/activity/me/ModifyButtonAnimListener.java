/*
 * Protects the modify-password button during its slide animation by changing whether it can be
 * clicked at the animation's start and end.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 修改密码按钮移入后才可点击, 移出时不可点击
 */
class ModifyButtonAnimListener extends AnimatorListenerAdapter {

	private final SensitiveOperationActivity activity;
	private final boolean animateIn;

	ModifyButtonAnimListener(SensitiveOperationActivity activity, boolean animateIn) {
		this.activity = activity;
		this.animateIn = animateIn;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Only an outgoing animation disables the button at its start; an incoming one leaves it
		// unchanged until the animation ends.
		if (!animateIn) {
			activity.modifyPswButton.setClickable(false);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// At the end, the button is clickable exactly when it slid in.
		activity.modifyPswButton.setClickable(animateIn);
	}
}
