/*
 * When the avatar dialog is cancelled, calls the activity's showToast with the key
 * "me_setAvatar_cancel". It does nothing else.
 */
package com.brimelix.app.activity.me;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class SettingHeaderCancelListener implements OnCancelListener {

	final SettingHeaderActivity activity;

	SettingHeaderCancelListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.showToast("me_setAvatar_cancel");
	}
}
