package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.util.PermissionUtils;

/**
 * The microphone explained: the permission is asked for, and the mic listens once it is given.
 */
class PermissionCallback implements View.OnClickListener {
	final BirthdayGiftActivity activity;

	PermissionCallback(BirthdayGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.permissionDialog.hide();
		PermissionUtils.requestPermission(activity, "android.permission.RECORD_AUDIO", 1);
		BirthdayGiftActivity.switchMic(activity, true);
	}
}
