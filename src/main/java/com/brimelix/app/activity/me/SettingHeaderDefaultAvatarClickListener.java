/*
 * Handles the default-avatar choice in the photo dialog. It opens the selector, reports the
 * choice, hides the dialog, and clears two new-badges. Each badge gets a true flag saved in the
 * "default" preferences.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.application.PreferenceCache;

class SettingHeaderDefaultAvatarClickListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderDefaultAvatarClickListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSelectPhoto();
		activity.showToast("me_setAvatar_brimelix");
		activity.photoChoiceDialog.hide();
		// Each badge is cleared and persisted only if it is still showing, so later taps write
		// nothing.
		if (activity.photoChoiceDialog.isChoiceImageVisible()) {
			activity.photoChoiceDialog.setChoiceImageVisible(false);
			PreferenceCache.putBoolean2("default",
			        PreferenceCache.hiddenDotPrefsName + "ChoiceNewheader", true);
		}
		if (activity.updateHeaderNew.getVisibility() == View.VISIBLE) {
			activity.updateHeaderNew.setVisibility(View.GONE);
			PreferenceCache.putBoolean2("default",
			        PreferenceCache.hiddenDotPrefsName + "updateheader", true);
		}
	}
}
