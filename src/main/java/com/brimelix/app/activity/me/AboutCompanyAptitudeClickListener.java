/*
 * Handles taps on the company qualification entry of the about screen. It logs an analytics event,
 * reads the URL from the switch config, and opens it in HtmlWebActivity with a fixed title. After
 * a page has been opened, it hides the entry's new-badge and stores a true flag under the
 * preference key ending in "company".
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

class AboutCompanyAptitudeClickListener implements OnClickListener {

	final AboutActivity activity;

	AboutCompanyAptitudeClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEvent(activity, "me_companyAptitude");
		String companyURL = BrimelixApplication.getSwitchConfig().urlConfig.companyQualificatedUrl + "";
		if (!Utils.isEmpty(companyURL)) {
			Intent i = new Intent(activity.currentActivity, HtmlWebActivity.class);
			i.putExtra("url", companyURL);
			i.putExtra("title", "公司资质");
			activity.startActivity(i);
			// The flag is written only when the badge was still visible, so repeat taps neither
			// rewrite the preference nor touch the view again.
			if (activity.ivCompanyNew.getVisibility() == View.VISIBLE) {
				activity.ivCompanyNew.setVisibility(View.GONE);
				PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName + "company", true);
			}
		}
	}
}
