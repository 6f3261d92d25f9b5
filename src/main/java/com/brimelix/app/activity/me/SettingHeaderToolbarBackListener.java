/*
 * Sends the toolbar back tap to SettingHeaderActivity.onBackPressed, matching the system back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class SettingHeaderToolbarBackListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderToolbarBackListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
