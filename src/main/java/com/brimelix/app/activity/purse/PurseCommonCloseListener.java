/*
 * Closes the question screen when the top bar's right button is tapped, by finishing the activity.
 */
package com.brimelix.app.activity.purse;

import android.view.View;

class PurseCommonCloseListener implements View.OnClickListener {

	final PurseCommonActivity activity;

	PurseCommonCloseListener(PurseCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
