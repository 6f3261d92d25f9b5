/*
 * Handles the camera choice in the avatar photo dialog. It logs an analytics event, asks
 * SettingHeaderActivity to open the camera, then hides the choice dialog.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.event.AnalyticsHelper;

class SettingHeaderCameraClickListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderCameraClickListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEvent(activity.currentActivity, "me_setAvatar_camera");
		activity.openCamera();
		activity.photoChoiceDialog.hide();
	}
}
