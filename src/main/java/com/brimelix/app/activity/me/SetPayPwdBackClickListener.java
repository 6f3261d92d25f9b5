/*
 * Finishes SetPayPwdActivity when its back control is tapped, with no other cleanup.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class SetPayPwdBackClickListener implements OnClickListener {

	final SetPayPwdActivity activity;

	SetPayPwdBackClickListener(final SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
