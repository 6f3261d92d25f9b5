package com.brimelix.app.activity.invest;

import android.content.DialogInterface;

/**
 * Cancelling the invest screen's progress dialog leaves the screen.
 */
class ProgressDialogListener implements DialogInterface.OnCancelListener {

	final TouziActivity activity;

	ProgressDialogListener(TouziActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
