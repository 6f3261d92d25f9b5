/*
 * Shows the gesture_skip toast and then leaves the gesture screen through onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class GestureEditSkipListener implements View.OnClickListener{

	final GestureEditActivity activity;

	GestureEditSkipListener(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showToast("gesture_skip");
		activity.onBackPressed();
	}

}
