/*
 * Ends the button chain, so no next animator is passed. When it finishes, the given layout is
 * re-enabled and the confirm button's state follows whether phoneInput holds text.
 */
package com.brimelix.app.activity.main;

import android.animation.Animator;
import android.view.View;

// 切换结束: 输入区重新可用, 按钮按输入内容决定是否可用
class ForgetPwdButtonShiftDListener extends ForgetPwdShiftListener {
	private final View layout;

	ForgetPwdButtonShiftDListener(ForgetLoginPwdActivity activity, View layout) {
		super(activity, null);
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		layout.setEnabled(true);
		activity.confirmButton.setEnabled(activity.phoneInput.length() > 0);
	}
}
