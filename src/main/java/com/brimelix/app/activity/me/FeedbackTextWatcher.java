/*
 * Watches the feedback field and, after each change, tells the owner whether Send should be on;
 * the other two callbacks do nothing.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Send is enabled only while the feedback holds more than blanks.
 */
class FeedbackTextWatcher implements TextWatcher {
	final ShakeEditFeedbackActivity owner;

	FeedbackTextWatcher(ShakeEditFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// trim drops leading and trailing whitespace, so "  " gives length 0 and turns Send off,
		// while " a " gives 1.
		owner.updateSendEnabled(s.toString().trim().length() > 0);
	}
}
