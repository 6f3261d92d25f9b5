/*
 * Opens SettingHeaderActivity when the avatar on the personal information screen is tapped; the
 * current screen is not finished, so it stays on the back stack.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/** The growth page's avatar: opens the avatar setting. */
class HeadImageClickListener implements View.OnClickListener {
	private final UserPersonalInformationActivity activity;

	HeadImageClickListener(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingHeaderActivity.class));
	}
}
