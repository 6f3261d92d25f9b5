package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;

class SetPayPwdCallback2 extends ResponseHandler<CheckWithdrawalPasswordRequest> {

	final SetPayPwdHandler2 handler;

	SetPayPwdCallback2(final SetPayPwdHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(CheckWithdrawalPasswordRequest req) {
		handler.activity.onAuthResult(req);
	}
}
