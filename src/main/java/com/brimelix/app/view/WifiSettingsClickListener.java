/*
 * Logs a check event, then opens the system Wi-Fi settings screen from the owner's context through
 * the standard android.settings.WIFI_SETTINGS intent action.
 */
package com.brimelix.app.view;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class WifiSettingsClickListener implements View.OnClickListener {
	final EmptyDataView owner;

	WifiSettingsClickListener(EmptyDataView emptydataview) {
		owner = emptydataview;
	}

	public void onClick(View arg0) {
		AnalyticsHelper.onEvent(owner.context, "netError_page_check");
		owner.context
				.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
	}
}
