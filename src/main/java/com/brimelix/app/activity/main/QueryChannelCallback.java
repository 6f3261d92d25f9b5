/*
 * Fills the pay-channel screen from the query reply: the bank name and the channel list with its
 * selected id, or the error message.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.QueryPayChannelRequest;

class QueryChannelCallback extends ResponseHandler<QueryPayChannelRequest> {

	final ChangePayChannelActivity activity;

	QueryChannelCallback(ChangePayChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(QueryPayChannelRequest request) {
		// The loading dialog is hidden whether the query succeeds or fails.
		activity.loadingDialog.hide();
		if (request.success) {
			activity.nameText.setText(request.bankName);
			// The adapter receives the channels together with the currently selected pay id.
			activity.channelAdapter.setChannels(request.channels, request.selectedPayId);
		} else {
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
		}
	}
}
