/*
 * Opens the about page in the in-app web view when its row is clicked, logging an analytics event
 * first. The URL comes from the switch config, and after the first open the red dot is hidden and
 * a preference records that, so it stays hidden on later visits.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

/**
 * 菜单item点击监听器
 * 
 *
 */
class AboutUsClickListener  implements View.OnClickListener {

	private final AboutActivity activity;
	AboutUsClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEvent(activity.currentActivity, "me_aboutus_Finance");
		String url = "" + BrimelixApplication.getSwitchConfig().urlConfig.aboutUrl;
		if (!Utils.isEmpty(url)) {
			Intent intent = new Intent(activity.currentActivity, HtmlWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "荷包金融");
			activity.startActivity(intent);
			// Only a click that finds the dot still visible writes the preference; later clicks
			// skip both steps.
			if(activity.ivAboutNew.getVisibility()==View.VISIBLE) {
				activity.ivAboutNew.setVisibility(View.GONE);
				PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName + "webabout", true);//第一次点击后红点隐藏
			}
		}
	}
}
