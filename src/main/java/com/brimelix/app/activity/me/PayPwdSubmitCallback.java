/*
 * Passes the reset-password response to the password auth screen's handleResetResult. The
 * HttpRequest overload casts, so it only fits a ResetLoginPasswordRequest, which is how
 * PayPwdSubmitClickListener uses it.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ResetLoginPasswordRequest;

class PayPwdSubmitCallback extends ResponseHandler {
	final PayPwdSubmitClickListener outer;
	PayPwdSubmitCallback(PayPwdSubmitClickListener outer) {
		this.outer = outer;
	}
	public void onResponse(ResetLoginPasswordRequest request) {
		outer.activity.handleResetResult(request);
	}

	@Override
	public void onResponse(HttpRequest request) {
		onResponse((ResetLoginPasswordRequest) request);
	}
}
