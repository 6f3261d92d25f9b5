/*
 * Mirrors a six-character payment password entry as dot images in passwordLayout. On the sixth
 * character, it sends the text to a handler as message 61488 with requestCode in arg1, then clears
 * the field.
 */
package com.brimelix.app.view.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class PayPwdTextWatcher implements TextWatcher {
	PayPwdTextWatcher(PromptDialog promptDialog, Handler handler,
			int requestCode) {
		this.holder = promptDialog;
		this.handler = handler;
		this.requestCode = requestCode;
	}

	final PromptDialog holder;

	@Override
	public void afterTextChanged(Editable s) {
		int textLength = s.length();
		for (int i = 0; i < holder.passwordLayout.getChildCount(); i++) {
			View view = holder.passwordLayout.getChildAt(i);
			if (view instanceof ImageView) {
				// With 3 characters typed, image children at indices 0 to 4 show and later ones
				// hide.
				if (i <= textLength * 2 - 2) {
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.INVISIBLE);
				}
			}
		}

		// The text is read before clearing. With no handler, nothing is sent and the entry stays.
		if (textLength == 6 && handler != null) {
			Message msg = handler.obtainMessage(61488);
			msg.arg1 = requestCode;
			msg.obj = holder.passwordEdit.getText().toString();
			handler.sendMessage(msg);
			s.clear();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	final Handler handler;

	final int requestCode;
}
