/*
 * Close handler for the activity's normal dialog: it clears the dialog's confirm listener,
 * dismisses the dialog, then finishes the activity.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class CheckSmsCloseClickListener implements View.OnClickListener {
	final CheckSmsCodeActivity activity;
	CheckSmsCloseClickListener(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.normalDialog.setConfirmListener(null);
		activity.normalDialog.dismiss();
		activity.finish();		
	}
}
