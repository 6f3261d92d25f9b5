/*
 * Sends a back tap on the phone update screen to onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class UpdatePhoneBackClickListener implements OnClickListener {

	final UpdatePhoneActivity activity;

	UpdatePhoneBackClickListener(final UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
