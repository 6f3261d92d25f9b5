/*
 * Ends the input chain with no next animator. Once the input is in place, the identity step opens
 * the number keyboard and the password step opens the security keyboard. Any other step, or a
 * missing custom keyboard, falls back to the system keyboard on phoneInput.
 */
package com.brimelix.app.activity.main;

import android.animation.Animator;

import com.brimelix.app.util.KeyboardUtil;

// 输入框就位: 打开这一步的键盘
class ForgetPwdEditShiftDListener extends ForgetPwdShiftListener {

	ForgetPwdEditShiftDListener(ForgetLoginPwdActivity activity) {
		super(activity, null);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (activity.step == InputStep.InputIdentity && activity.numberKeyboard != null) {
			activity.numberKeyboard.show();
		} else if (activity.step == InputStep.InputPassword && activity.securityKeyboard != null) {
			activity.securityKeyboard.show();
		} else {
			KeyboardUtil.showKeyboard(activity.phoneInput);
		}
	}
}
