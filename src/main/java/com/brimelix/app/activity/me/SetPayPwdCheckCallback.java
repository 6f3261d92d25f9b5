/*
 * Receives the answer to the withdrawal password check that SetPayPwdUiHandler sends. It passes
 * the request to the handler's activity through onAuthResult, whether the check succeeded or not.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;

class SetPayPwdCheckCallback extends ResponseHandler<CheckWithdrawalPasswordRequest> {

	final SetPayPwdUiHandler handler;

	SetPayPwdCheckCallback(final SetPayPwdUiHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(CheckWithdrawalPasswordRequest req) {
		handler.activity.onAuthResult(req);
	}
}
