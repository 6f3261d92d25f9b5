package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

class BranchTextWatcher implements TextWatcher {

	final ChangeBranchBankAddressActivity activity;

	BranchTextWatcher(ChangeBranchBankAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Save is enabled once a branch name other than the current one is filled in.
		String name = s.toString().trim();
		activity.titleBar.setRightEnabled(name.length() > 0 && !name.equals(activity.subbranchName));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
