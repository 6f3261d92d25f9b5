/*
 * Starts the nickname editor from the personal information screen when the edit button is tapped;
 * the intent carries no extras.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/** The growth page's edit button: opens the nickname editor. */
class EditProfileClickListener implements View.OnClickListener {
	private final UserPersonalInformationActivity activity;

	EditProfileClickListener(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UpdateNickNameActivity.class));
	}
}
