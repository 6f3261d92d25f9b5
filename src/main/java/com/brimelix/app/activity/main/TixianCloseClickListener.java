/*
 * Close handler: it dismisses the activity's normal dialog first, then finishes the activity.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class TixianCloseClickListener implements View.OnClickListener {
	final TixianActivity activity;
	TixianCloseClickListener(final TixianActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.normalDialog.dismiss();
		
		activity.finish();		
	}
}
