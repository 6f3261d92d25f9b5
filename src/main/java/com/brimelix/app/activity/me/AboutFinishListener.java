/*
 * Closes the AboutActivity it was created with by calling finish when the view is clicked.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class AboutFinishListener implements View.OnClickListener{

	final AboutActivity activity;

	AboutFinishListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
