/*
 * Sends a title bar tap to BirthdayGiftActivity's onBackPressed, so the tap behaves exactly like
 * the back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class TitleBarCallback implements View.OnClickListener {
	final BirthdayGiftActivity activity;

	TitleBarCallback(BirthdayGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
