/*
 * Closes the pay-channel screen, so a channel picked in the list but not saved is dropped with it.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class ChannelLeftClickListener implements View.OnClickListener {

	final ChangePayChannelActivity activity;

	ChannelLeftClickListener(ChangePayChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Back without saving.
		activity.finish();
	}
}
