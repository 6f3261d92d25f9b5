package com.brimelix.app.activity.me;

import com.brimelix.app.net.ApiRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ResetLoginPasswordRequest;

class PayPwdSubmitCallback extends ResponseHandler {
	final PayPwdSubmitClickListener outer;
	PayPwdSubmitCallback(PayPwdSubmitClickListener outer) {
		this.outer = outer;
	}
	public void handleResult(ResetLoginPasswordRequest request) {
		outer.activity.onResetLoginPasswordResult(request);
	}

	@Override
	public void handleResult(ApiRequest request) {
		handleResult((ResetLoginPasswordRequest) request);
	}
}
