/*
 * Resend control installed when the countdown reaches zero. A click hides the soft keyboard and
 * shows the activity's auth-code popup at the bottom centre, anchored to the
 * just_used_to_locate_01 view.
 */
package com.brimelix.app.activity.main;

import android.view.Gravity;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.util.KeyboardUtil;

class VerifyAuthCodeResendClickListener implements View.OnClickListener {
	final VerifyAuthCodeCountdownHandler handler;
	VerifyAuthCodeResendClickListener(final VerifyAuthCodeCountdownHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(View v) {
		KeyboardUtil.hideKeyboard(handler.activity);
		handler.activity.authCodeDialog.showAtLocation((View) handler.activity.findViewById(R.id.just_used_to_locate_01),
		                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
