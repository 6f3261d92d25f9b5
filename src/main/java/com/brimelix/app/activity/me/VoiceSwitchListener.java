/*
 * Flips the sound setting on each tap and saves it under "isMute" in PreferenceCache. The switch
 * shows the off image when muted and the on image otherwise.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.PreferenceCache;

/**
 * 声音开关: 静音时显示关
 */
class VoiceSwitchListener implements View.OnClickListener {

	private final SettingsActivity activity;

	VoiceSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The in-memory flag changes first, so the stored value and the image both follow it.
		activity.isMute = !activity.isMute;
		PreferenceCache.putBoolean("isMute", activity.isMute);
		activity.voiceSwitch.setImageResource(activity.isMute ? R.drawable.common_btn_off : R.drawable.common_btn_on);
	}
}
