/*
 * Copies the payId of a tapped channel row into the pay-channel screen's payId field, where the
 * save action reads it later.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.model.PayingWay;

class ChannelSelectListener implements ChannelAdapter.OnChannelSelectListener {

	final ChangePayChannelActivity activity;

	ChannelSelectListener(ChangePayChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChannelSelect(PayingWay way) {
		// Kept until the user saves.
		activity.payId = way.payId;
	}
}
