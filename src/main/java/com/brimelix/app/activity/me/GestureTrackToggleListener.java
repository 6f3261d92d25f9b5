/*
 * Flips whether the gesture track is shown, then updates the toast, the switch icon and two
 * preferences, and hides the new-feature dot.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.PreferenceCache;

class GestureTrackToggleListener implements View.OnClickListener {
	final SecurityManagementActivity activity;
	GestureTrackToggleListener(SecurityManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The flag is inverted first so every following line uses the new value.
		activity.showGestureTrack = !activity.showGestureTrack;
		activity.showToast(activity.showGestureTrack?"me_setting_openTrack":"me_setting_closeTrack");
		activity.gestureTrackSwitch.setImageResource(activity.showGestureTrack?R.drawable.common_btn_on:R.drawable.common_btn_off);
		// The choice is saved under shared_other so it outlives this screen, and the hiddenDot key
		// marks the dot as already seen.
		PreferenceCache.putBoolean2("shared_other", "isShowGestureTrack", activity.showGestureTrack);
		PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName + "gesturetrack", true);
		activity.gestureTrackNew.setVisibility(View.GONE);
	}

}
