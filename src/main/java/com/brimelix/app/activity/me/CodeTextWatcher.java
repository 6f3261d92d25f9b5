/*
 * Keeps submit on the bank reserve phone screen tied to a code having been sent for the number
 * shown.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {

	final ChangeBankReservePhoneActivity activity;

	CodeTextWatcher(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	/**
	 * pendingPhone is set by CheckBankPhoneCallback when a code goes out; editing the phone to
	 * another number keeps submit off until a new code is sent.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Submit needs a code sent to the number now in the phone field.
		activity.submitButton.setEnabled(s.toString().trim().length() > 0 && activity.pendingPhone != null
				&& activity.pendingPhone.equals(activity.phoneEdit.getText().toString().trim()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
