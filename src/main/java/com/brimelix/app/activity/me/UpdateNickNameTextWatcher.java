/*
 * Enables the top bar's right action only when the trimmed nickname is non-empty and differs from
 * the stored one. A disabled action is shown in orange, an enabled one in white.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.util.Utils;

class UpdateNickNameTextWatcher implements TextWatcher {

	final UpdateNickNameActivity activity;

	UpdateNickNameTextWatcher(final UpdateNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable v) {
		// The comparison is made after trimming. If the stored nickname is "Tom", typing " Tom "
		// still disables saving.
		if ((v != null && Utils.isEmpty(v.toString().trim())) || (BaseActivity.userInfo.getNickName().equals(v.toString().trim()))) {
			activity.topBarController.setRightTextColor(activity.getResources().getColor(R.color.text_orange_ws));
			activity.topBarController.setRightClickable(false);
		} else {
			activity.topBarController.setRightTextColor(activity.getResources().getColor(R.color.text_white_w));
			activity.topBarController.setRightClickable(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
