/*
 * Routes a click on this view to the held activity's back-press handling, so an on-screen control
 * acts as the back key.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class CheckSmsBackClickListener implements View.OnClickListener {
	final CheckSmsCodeActivity activity;
	CheckSmsBackClickListener(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
