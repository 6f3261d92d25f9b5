/*
 * When the resend bar's exit animation ends, the bar is set to GONE so it no longer takes space or
 * touches. The start and repeat callbacks need no work.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.view.animation.Animation;

// 重新发送栏滑出后隐藏
class ForgetPwdResendHideListener implements Animation.AnimationListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdResendHideListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.resendLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
