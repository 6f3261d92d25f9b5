/*
 * Drives two-pass pay-password entry. Each edit lights prompt dots in the activity's prompt
 * layout. When six characters are reached, the first pass stores the text and switches to the
 * confirm hint. The second pass compares against the stored text and dismisses the dialogs on a
 * match. On a mismatch it shows a message and returns to the first pass.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.brimelix.app.R;

class SetPayPwdTextWatcher implements TextWatcher {

	final SetPayPwdActivity activity;

	SetPayPwdTextWatcher(final SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable v) {
		int totalLength = v.length();//总长度
		int count = activity.promptLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View item = activity.promptLayout.getChildAt(i);
			if (item instanceof ImageView) {
				// An ImageView child at index i is shown when i <= 2*length-2. For length 3 that
				// is indices 0 to 4. For length 0 the threshold is -2, so every ImageView is
				// hidden.
				if (i <= totalLength * 2 - 2) {
					item.setVisibility(View.VISIBLE);
				} else {
					item.setVisibility(View.INVISIBLE);
				}
			}
		}

		// Only exactly six characters act. inputLength is the stage: 0 for the first entry, 1 for
		// confirmation.
		if (totalLength == 6) {
			if (activity.inputLength == 0) {
				activity.pwdInput = v.toString();
				if (activity.uiHandler != null) {
					activity.uiHandler.sendEmptyMessageDelayed(57601, 10L);
				}
				activity.hintText.setText(R.string.set_pay_password_hint2);
				activity.inputLength = 1;
			} else if (activity.inputLength == 1) {
				if (activity.pwdInput.equals(v.toString())) {
					activity.dismissDialogs();
				} else {
					activity.normalDialog.showMessage("两次输入不一致", false);
					activity.normalDialog.reset();
					activity.inputLength = 0;
					activity.pwdInput = "";
					activity.hintText.setText(R.string.set_pay_password_hint1);
					if (activity.uiHandler != null) {
						activity.uiHandler.sendEmptyMessageDelayed(57601, 10L);
					}
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
