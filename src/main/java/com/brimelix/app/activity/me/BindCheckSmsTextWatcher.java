/*
 * Watches the SMS code field of the card binding check screen and keeps its submit button in step
 * after every edit.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

class BindCheckSmsTextWatcher implements TextWatcher {

	final BindBankCheckSMSActivity activity;

	BindCheckSmsTextWatcher(BindBankCheckSMSActivity activity) {
		this.activity = activity;
	}

	/**
	 * The field itself is read, not the text passed in, and trimmed, so a code of only spaces
	 * leaves submit disabled.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Submit stays disabled until a code has been entered.
		activity.submitButton.setEnabled(activity.authCodeEdit.getText().toString().trim().length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
