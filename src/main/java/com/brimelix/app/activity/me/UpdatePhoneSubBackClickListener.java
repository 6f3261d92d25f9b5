/*
 * Sends a back tap on the new-phone screen to onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class UpdatePhoneSubBackClickListener implements OnClickListener {

	final UpdatePhoneSubActivity activity;

	UpdatePhoneSubBackClickListener(final UpdatePhoneSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
