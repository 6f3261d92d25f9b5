/*
 * On focus, the password input gets its focus icon. If the security keyboard exists and is hidden,
 * the system keyboard is closed before the security keyboard opens, so the two do not overlap.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.widget.EditText;

import com.brimelix.app.util.KeyboardUtil;

// 新密码输入框的焦点: 换图标, 获得焦点时打开字母安全键盘
class ForgetPwdPasswordFocusListener implements View.OnFocusChangeListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdPasswordFocusListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ForgetPwdFocusIcon.update((EditText) v, hasFocus);
		if (hasFocus && activity.securityKeyboard != null && !activity.securityKeyboard.isShowing()) {
			KeyboardUtil.hideKeyboard(activity);
			activity.securityKeyboard.show();
		}
	}
}
