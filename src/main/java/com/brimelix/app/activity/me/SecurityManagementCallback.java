package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckLoginPasswordRequest;

class SecurityManagementCallback extends ResponseHandler {
	final SecurityManagementHandler outer;
	SecurityManagementCallback(SecurityManagementHandler outer) {
		this.outer = outer;
	}
	public void onResponse(CheckLoginPasswordRequest request) {
		outer.activity.onCheckLoginPasswordResult(request);
	}

	@Override
	public void onResponse(HttpRequest request) {
		handleResult((CheckLoginPasswordRequest) request);
	}
}
