/*
 * Passes the send-code response to UpdatePhoneSubActivity.handleSendCode without checking it.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendNewPhoneNumberCodeRequest;

class UpdatePhoneSubCallback extends ResponseHandler<SendNewPhoneNumberCodeRequest> {

	final UpdatePhoneSubActivity activity;

	UpdatePhoneSubCallback(final UpdatePhoneSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SendNewPhoneNumberCodeRequest req) {
		activity.handleSendCode(req);
	}
}
