/*
 * On a tap of the feature-introduction item, clears this version's flag, hides the red dot and
 * then opens the about page.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;

/**
 * 功能介绍: 清掉本版本的新功能红点, 打开关于页
 */
class FunctionItemClickListener implements View.OnClickListener {

	private final SettingsActivity activity;

	FunctionItemClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The key includes the running version name, so this tap clears only that version's flag
		// and leaves other versions' keys alone.
		PreferenceCache.putBoolean("default", "versionDes" + BrimelixApplication.getVersionName(), false);
		activity.functionRedDot.setShowMode(0, 0);
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}
}
