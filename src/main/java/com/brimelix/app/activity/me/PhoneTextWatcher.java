package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {

	final ChangeBankReservePhoneActivity activity;

	PhoneTextWatcher(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A code can be asked for once a full 11-digit number is typed; a changed number needs a new code.
		activity.sendCodeButton.setEnabled(s.toString().trim().length() == 11);
		if (!s.toString().trim().equals(activity.pendingPhone)) {
			activity.submitButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
