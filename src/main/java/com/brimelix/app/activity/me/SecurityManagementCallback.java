/*
 * Forwards the login-password check response to the security management screen's
 * handleLoginResult, reaching the screen through the handler that sent the request.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckLoginPasswordRequest;

class SecurityManagementCallback extends ResponseHandler<CheckLoginPasswordRequest> {
	final SecurityManagementHandler outer;
	SecurityManagementCallback(SecurityManagementHandler outer) {
		this.outer = outer;
	}
	@Override
	public void onResponse(CheckLoginPasswordRequest request) {
		outer.activity.handleLoginResult(request);
	}
}
