package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/** The code field: the submit button needs the number and a code. */
class NewPhoneCodeWatcher implements TextWatcher {

	final ConfirmNewPhoneActivity activity;

	NewPhoneCodeWatcher(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		NewPhoneTextWatcher.updateButtons(activity);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
