package com.brimelix.app.activity.me;

import com.brimelix.app.net.ApiRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckLoginPasswordRequest;

class SecurityManagementCallback extends ResponseHandler {
	final SecurityManagementHandler outer;
	SecurityManagementCallback(SecurityManagementHandler outer) {
		this.outer = outer;
	}
	public void handleResult(CheckLoginPasswordRequest request) {
		outer.activity.onCheckLoginPasswordResult(request);
	}

	@Override
	public void handleResult(ApiRequest request) {
		handleResult((CheckLoginPasswordRequest) request);
	}
}
