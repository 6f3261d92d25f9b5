/*
 * Keeps SecurityPwdAuthActivity's confirm button in step with the password field by checking after
 * each edit.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入监听: 输入不为空时确认按钮可用
 */
class PwdTextWatcher implements TextWatcher {
	final SecurityPwdAuthActivity activity;
	PwdTextWatcher(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// There is no trim here, so a field holding only a space already counts as filled.
		activity.confirmButton.setEnabled(s.length() > 0);
	}
}
