/*
 * Clears the nickname field's editable text. A bound text watcher then sees the empty text.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateNickNameClearListener implements OnClickListener {

	final UpdateNickNameActivity activity;

	UpdateNickNameClearListener(final UpdateNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.et_nickname.getEditableText().clear();
	}
}
