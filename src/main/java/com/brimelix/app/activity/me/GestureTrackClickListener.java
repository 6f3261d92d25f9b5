/*
 * Flips whether the gesture track is shown: the activity's trackEnabled flag is inverted, and then
 * the analytics event, the switch image and the stored preference all follow the new value.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.PreferenceCache;

/**
 * 手势轨迹开关 (同 GestureTrackToggleListener)
 */
class GestureTrackClickListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	GestureTrackClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped first because the three steps below all read its new value.
		activity.trackEnabled = !activity.trackEnabled;
		activity.trackEvent(activity.trackEnabled ? "me_setting_openTrack" : "me_setting_closeTrack");
		activity.gestureTrackSwitch.setImageResource(activity.trackEnabled ? R.drawable.common_btn_on : R.drawable.common_btn_off);
		PreferenceCache.putBoolean("shared_other", "isShowGestureTrack", activity.trackEnabled);
	}
}
