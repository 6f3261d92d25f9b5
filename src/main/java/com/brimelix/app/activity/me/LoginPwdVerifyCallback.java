/*
 * Receives the login-password verification response and hands it to the password auth screen's
 * handleVerifyResult. The HttpRequest overload casts, so it must only be registered on a
 * VerifyLoginPasswordRequest.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.VerifyLoginPasswordRequest;

class LoginPwdVerifyCallback extends ResponseHandler {
	final LoginPwdVerifyClickListener outer;
	LoginPwdVerifyCallback(LoginPwdVerifyClickListener outer) {
		this.outer = outer;
	}
	public void onResponse(VerifyLoginPasswordRequest request) {
		outer.activity.handleVerifyResult(request);
	}

	@Override
	public void onResponse(HttpRequest request) {
		onResponse((VerifyLoginPasswordRequest) request);
	}
}
