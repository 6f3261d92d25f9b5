/*
 * Handles taps on the sample monthly report entry of the about screen. It logs an analytics event
 * and opens the configured monthly report URL in HtmlWebActivity. The first time a page opens
 * while the badge shows, it hides the entry's new-badge and saves a true flag under the key ending
 * in "mouth".
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

class AboutMonthReportClickListener implements OnClickListener {

	final AboutActivity activity;

	AboutMonthReportClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEvent(activity, "me_monthReport");
		String monthURL = BrimelixApplication.getSwitchConfig().urlConfig.monthlyOperationUrl + "";
		if (!Utils.isEmpty(monthURL)) {
			Intent i = new Intent(activity.currentActivity, HtmlWebActivity.class);
			i.putExtra("url", monthURL);
			i.putExtra("title", "示例月报");
			activity.startActivity(i);

			// The badge is cleared only after a page has been started, so an empty URL leaves the
			// badge and its stored flag untouched.
			if (activity.ivMouthNew.getVisibility() == View.VISIBLE) {
				activity.ivMouthNew.setVisibility(View.GONE);
				PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName + "mouth", true);
			}
		}
	}
}
