/*
 * Turns a click into a back key press on GestureEditActivity by calling onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class GestureEditBackListener implements View.OnClickListener{

	final GestureEditActivity activity;

	GestureEditBackListener(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
