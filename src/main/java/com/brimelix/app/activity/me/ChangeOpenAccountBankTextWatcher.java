/*
 * Keeps the open-account bank screen's submit button in step with its two input fields after every
 * edit.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

class ChangeOpenAccountBankTextWatcher implements TextWatcher {

	final ChangeOpenAccountBankActivity activity;

	ChangeOpenAccountBankTextWatcher(ChangeOpenAccountBankActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both fields are read, not the edited text, so the answer is the same whichever changed; only
	 * the branch name is trimmed, so spaces alone don't count.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Submit is enabled once both the address and the branch name are filled in.
		activity.submitButton.setEnabled(activity.addressText.length() > 0
				&& activity.bankNameEdit.getText().toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
