/*
 * Maps a click on the back control to the verification activity's back-press handling.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class VerifyAuthCodeBackClickListener implements View.OnClickListener {
	final VerifyAuthCodeActivity activity;

	VerifyAuthCodeBackClickListener(final VerifyAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
