package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberWatcher implements TextWatcher {

	final BindBankCardActivity activity;

	CardNumberWatcher(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Groups the digits in fours, then enables submit once every required field is filled.
		activity.formatCardNumber(activity.cardNumberInput);
		activity.submitButton.setEnabled(activity.dismissDialogs());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
