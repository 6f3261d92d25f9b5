/*
 * Keeps the bind-card screen's submit button in step with its input: after each edit, the button's
 * enabled state is set to the boolean that the activity's dismissDialogs() returns.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

class FieldTextWatcher implements TextWatcher {

	final BindBankCardActivity activity;

	FieldTextWatcher(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Submit is enabled only while every required field holds text.
		activity.submitButton.setEnabled(activity.dismissDialogs());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
