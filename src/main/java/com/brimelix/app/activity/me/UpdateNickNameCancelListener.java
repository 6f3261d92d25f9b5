/*
 * On cancel, reports the key "me_nickname_cancel" through showToast, then leaves through
 * onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateNickNameCancelListener implements OnClickListener {

	final UpdateNickNameActivity activity;

	UpdateNickNameCancelListener(final UpdateNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showToast("me_nickname_cancel");
		activity.onBackPressed();
	}
}
