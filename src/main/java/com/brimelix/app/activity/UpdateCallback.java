/*
 * Passes the upgrade response to BaseActivity.handleUpdate. onResponse casts the request to
 * UpgradeInfoRequest, so any other request type would throw ClassCastException.
 */
package com.brimelix.app.activity;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpgradeInfoRequest;

class UpdateCallback extends ResponseHandler {
	final BaseActivity activity;

	UpdateCallback(BaseActivity activity) {
		this.activity = activity;
	}

	public void onUpdate(UpgradeInfoRequest request) {
		activity.handleUpdate(request);
	}

	@Override
	public void onResponse(HttpRequest request) {
		onUpdate((UpgradeInfoRequest) request);
	}

}
