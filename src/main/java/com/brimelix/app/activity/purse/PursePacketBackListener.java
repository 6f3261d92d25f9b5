/*
 * Back button in the top bar of the purse-full screen; it calls onBackPressed so the normal back
 * behaviour applies.
 */
package com.brimelix.app.activity.purse;

import android.view.View;

class PursePacketBackListener implements View.OnClickListener {

	final PursePacketMaxActivity activity;

	PursePacketBackListener(PursePacketMaxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
