/*
 * Only swaps the left icon when focus changes; unlike the identity and password listeners, it
 * opens no custom keyboard.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.widget.EditText;

// 手机号和验证码输入框的焦点: 换图标
class ForgetPwdPhoneFocusListener implements View.OnFocusChangeListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdPhoneFocusListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ForgetPwdFocusIcon.update((EditText) v, hasFocus);
	}
}
