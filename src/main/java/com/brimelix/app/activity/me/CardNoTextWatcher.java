/*
 * Attached to the credit card number field; each edit passes through all three callbacks in order.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups the typed card number by four, keeps its digits and rechecks the confirm button.
 */
class CardNoTextWatcher implements TextWatcher {

	final BindCreditCardActivity activity;

	CardNoTextWatcher(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Confirm goes off before every edit; afterTextChanged decides again once the text is
		// regrouped.
		activity.confirmButton.setEnabled(false);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The unspaced number is kept on the screen, e.g. "6222 0212" becomes "62220212".
		activity.cardNumber = s.toString().replaceAll("\\s", "");
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.formatCardNumber(activity.cardNoEdit);
		activity.confirmButton.setEnabled(activity.isFormComplete());
	}
}
