/*
 * Finishes SetPayPwdActivity when the close control is tapped, leaving any dialog state as it is.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class SetPayPwdCloseClickListener implements OnClickListener {

	final SetPayPwdActivity activity;

	SetPayPwdCloseClickListener(final SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
