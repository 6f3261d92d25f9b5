/*
 * Passes the withdrawal password check response to UpdatePhoneActivity.handleCheckPassword through
 * the handler's activity.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;

class UpdatePhoneRequestCallback extends ResponseHandler<CheckWithdrawalPasswordRequest> {

	final UpdatePhoneRequestHandler handler;

	UpdatePhoneRequestCallback(final UpdatePhoneRequestHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(CheckWithdrawalPasswordRequest req) {
		handler.activity.handleCheckPassword(req);
	}
}
