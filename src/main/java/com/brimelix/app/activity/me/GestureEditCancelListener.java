/*
 * When the dialog is cancelled, hides normalDialog and finishes GestureEditActivity, so cancelling
 * also leaves the gesture screen.
 */
package com.brimelix.app.activity.me;

import android.content.DialogInterface;

class GestureEditCancelListener implements DialogInterface.OnCancelListener{

	final GestureEditActivity activity;

	GestureEditCancelListener(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.normalDialog.hide();
		activity.finish();
	}

}
