/*
 * Enables the confirm button whenever the shared input holds at least one character, reading the
 * length from the Editable passed in rather than from the view.
 */
package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

// 输入框有内容时按钮才可用
class ForgetPwdInputWatcher implements TextWatcher {
	final ForgetLoginPwdActivity activity;

	ForgetPwdInputWatcher(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.confirmButton.setEnabled(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
