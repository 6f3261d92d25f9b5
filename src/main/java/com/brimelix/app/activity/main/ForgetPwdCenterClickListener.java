/*
 * A tap on empty space closes the system soft keyboard, along with whichever custom keyboard
 * exists and is showing.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;

// 点击空白处收起键盘
class ForgetPwdCenterClickListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdCenterClickListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtil.hideKeyboard(activity);
		// Either custom keyboard may be null, so each one is checked before it is used.
		if (activity.numberKeyboard != null && activity.numberKeyboard.isShowing()) {
			activity.numberKeyboard.hide();
		}
		if (activity.securityKeyboard != null && activity.securityKeyboard.isShowing()) {
			activity.securityKeyboard.hide();
		}
	}
}
