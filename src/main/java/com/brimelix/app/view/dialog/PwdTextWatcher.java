/*
 * Runs on every change to passwordInput and first resets both borders. In number-keypad mode it
 * also shows one dot per digit and submits the entry at six digits.
 */
package com.brimelix.app.view.dialog;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.brimelix.app.R;

class PwdTextWatcher implements TextWatcher {
	final PayPwdDialog dialog;

	PwdTextWatcher(PayPwdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		dialog.passwordLayout.setBackgroundResource(R.drawable.border_a5a5a5_no_circle);
		dialog.passwordInput.setBackgroundResource(R.drawable.border_edittext);
		if (dialog.useNumKeypad) {
			int len = s.length();

			for (int i = 0; i < dialog.passwordLayout.getChildCount(); i++) {
				View child = dialog.passwordLayout.getChildAt(i);
				if (child instanceof ImageView) {
					// Children up to index 2·len − 2 are shown. For len 0 the limit is −2, so all
					// are hidden. For len 3, ImageViews at index 0 to 4 show; for len 6, up to
					// index 10.
					if (i <= len * 2 - 2)
						child.setVisibility(View.VISIBLE);
					else
						child.setVisibility(View.INVISIBLE);
				}
			}

			// Sent each time the length becomes exactly six, as message 61488 with the text in
			// obj. Nothing is sent when resultHandler is null.
			if (len == 6)
				if (dialog.resultHandler != null) {
					Message msg = dialog.handler.obtainMessage(61488);
					msg.obj = dialog.passwordInput.getText().toString();
					dialog.resultHandler.sendMessage(msg);
				}
		}
	}
}
