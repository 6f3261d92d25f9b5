/*
 * The sign-in screen's back control calls onBackPressed, so it acts exactly like the system back
 * key.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class DaySignBackListener implements View.OnClickListener {
	final DaySignActivity owner;

	DaySignBackListener(DaySignActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.onBackPressed();
	}
}
