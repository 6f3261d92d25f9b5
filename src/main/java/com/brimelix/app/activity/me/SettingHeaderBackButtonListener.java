/*
 * Sends a tap on the back button to SettingHeaderActivity.onBackPressed, so it follows the same
 * path as the system back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class SettingHeaderBackButtonListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderBackButtonListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
