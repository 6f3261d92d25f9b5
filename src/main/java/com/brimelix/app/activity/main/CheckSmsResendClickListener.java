/*
 * Resend control that the countdown handler installs once the timer reaches zero. A click hides
 * the soft keyboard, then shows the activity's confirm popup at the bottom centre, anchored to the
 * just_used_to_locate_01 view.
 */
package com.brimelix.app.activity.main;

import android.view.Gravity;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.util.KeyboardUtil;

class CheckSmsResendClickListener implements View.OnClickListener {
	final CheckSmsCountdownHandler handler;
	CheckSmsResendClickListener(final CheckSmsCountdownHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(View view) {
		KeyboardUtil.hideKeyboard(handler.activity);
		handler.activity.confirmDialog.showAtLocation((View) handler.activity.findViewById(R.id.just_used_to_locate_01),
		                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);							
	}
}
