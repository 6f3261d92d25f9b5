/*
 * Checks the identity form again after every edit, so the next button follows the content of the
 * three fields.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 身份验证表单输入监听: 姓名、身份证号和验证码都填写后下一步按钮可用
 */
class FormTextWatcher implements TextWatcher {
	final AuthenticationActivity activity;

	FormTextWatcher(AuthenticationActivity activity) {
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
		// Each field is trimmed first, so input made only of spaces keeps the button disabled; for
		// example, a name of "  " gives length 0.
		activity.nextButton.setEnabled(activity.nameEdit.getText().toString().trim().length() > 0
				&& activity.idCodeEdit.getText().toString().trim().length() > 0
				&& activity.smsCodeEdit.getText().toString().trim().length() > 0);
	}
}
