/*
 * On focus, the identity input gets its focus icon. If the number keyboard exists and is hidden,
 * the system keyboard is closed first so only the custom one shows.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.widget.EditText;

import com.brimelix.app.util.KeyboardUtil;

// 身份证输入框的焦点: 换图标, 获得焦点时打开数字安全键盘
class ForgetPwdIdFocusListener implements View.OnFocusChangeListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdIdFocusListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ForgetPwdFocusIcon.update((EditText) v, hasFocus);
		if (hasFocus && activity.numberKeyboard != null && !activity.numberKeyboard.isShowing()) {
			KeyboardUtil.hideKeyboard(activity);
			activity.numberKeyboard.show();
		}
	}
}
