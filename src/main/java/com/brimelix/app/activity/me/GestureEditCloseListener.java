/*
 * On click, hides the activity's normalDialog and then finishes GestureEditActivity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class GestureEditCloseListener implements View.OnClickListener{

	final GestureEditActivity activity;

	GestureEditCloseListener(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
		activity.finish();
	}

}
