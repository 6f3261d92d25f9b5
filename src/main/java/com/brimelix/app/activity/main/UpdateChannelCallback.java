package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdatePayChannelRequest;
import com.brimelix.app.api.request.UserConfigRequest;

class UpdateChannelCallback extends ResponseHandler<UpdatePayChannelRequest> {

	final ChangePayChannelActivity activity;

	UpdateChannelCallback(ChangePayChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UpdatePayChannelRequest request) {
		activity.loadingDialog.hide();
		if (request.success) {
			// The user's paying ways come in a new order: the top-up screen reads them from the settings.
			new UserConfigRequest(null, null).sendRequest(null);
			activity.finish();
		} else {
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
		}
	}
}
