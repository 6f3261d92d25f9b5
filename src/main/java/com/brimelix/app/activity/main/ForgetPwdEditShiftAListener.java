/*
 * When the input's first segment ends, the parent starts editShiftB and then buttonShiftA starts,
 * so the button moves after the input.
 */
package com.brimelix.app.activity.main;

import android.animation.Animator;

// 输入框第一段结束: 输入框接第二段, 按钮开始它的第一段
class ForgetPwdEditShiftAListener extends ForgetPwdShiftListener {

	ForgetPwdEditShiftAListener(ForgetLoginPwdActivity activity) {
		super(activity, activity.editShiftB);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.buttonShiftA.start();
	}
}
