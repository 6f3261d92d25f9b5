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
		activity.chooseDefaultAvatar();
		activity.recordEvent("me_setAvatar_brimelix");
		activity.photoMenu.hideDialog();
		if (activity.photoMenu.isShowNew()) {
			activity.photoMenu.setShowNew(false);
			PreferenceCache.putBoolean2("default",
			        PreferenceCache.hiddenDotPrefsName + "ChoiceNewheader", true);
		}
		if (activity.updateTip.getVisibility() == View.VISIBLE) {
			activity.updateTip.setVisibility(View.GONE);
			PreferenceCache.putBoolean2("default",
			        PreferenceCache.hiddenDotPrefsName + "updateheader", true);
		}
	}
}
