/*
 * Each tap flips the shake screenshot flag, saves it under "isCanShakeScreenshot", and swaps the
 * switch image to match.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.PreferenceCache;

/**
 * 摇一摇截屏开关
 */
class ShakeSwitchListener implements View.OnClickListener {

	private final SettingsActivity activity;

	ShakeSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The activity's field is flipped first, so the saved value and the image agree.
		activity.canShakeScreenshot = !activity.canShakeScreenshot;
		PreferenceCache.putBoolean("isCanShakeScreenshot", activity.canShakeScreenshot);
		activity.shakeSwitch.setImageResource(activity.canShakeScreenshot ? R.drawable.common_btn_on : R.drawable.common_btn_off);
	}
}
