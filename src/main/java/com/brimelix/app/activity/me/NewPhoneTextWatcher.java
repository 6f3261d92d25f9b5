package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashMap;

/**
 * The new number: a full number can ask for a code (once the server says it is free); the submit button needs the
 * number and a code.
 */
class NewPhoneTextWatcher implements TextWatcher {

	final ConfirmNewPhoneActivity activity;

	NewPhoneTextWatcher(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	static void updateButtons(ConfirmNewPhoneActivity activity) {
		boolean fullNumber = activity.newPhoneEdit.getText().toString().trim().length() == 11;
		activity.submitButton.setEnabled(fullNumber && activity.verifyCodeEdit.getText().toString().trim().length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phone = s.toString().trim();
		activity.sendCodeButton.setEnabled(false);
		updateButtons(activity);
		if (phone.length() == 11) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", phone);
			activity.queryBindTask.execute(map);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
