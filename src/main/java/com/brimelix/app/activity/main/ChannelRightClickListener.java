package com.brimelix.app.activity.main;

import android.view.View;

class ChannelRightClickListener implements View.OnClickListener {

	final ChangePayChannelActivity activity;

	ChannelRightClickListener(ChangePayChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Save: the picked channel (0 when none was picked) goes to the server.
		activity.updatePayChannel();
	}
}
