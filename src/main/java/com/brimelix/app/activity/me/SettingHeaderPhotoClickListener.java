/*
 * Handles the gallery choice in the avatar photo dialog. It logs an analytics event, asks the
 * activity to open the gallery, then hides the choice dialog.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.event.AnalyticsHelper;

class SettingHeaderPhotoClickListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderPhotoClickListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEvent(activity.currentActivity, "me_setAvatar_photo");
		activity.openGallery();
		activity.photoChoiceDialog.hide();
	}
}
