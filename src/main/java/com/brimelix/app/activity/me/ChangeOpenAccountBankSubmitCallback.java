/*
 * Returns the UpdateOpenBankInfoRequest reply, sent by the submit listener, to the activity's
 * onChangeResult through that listener's activity field. onResponse casts, so pairing this handler
 * with another request type fails.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateOpenBankInfoRequest;

class ChangeOpenAccountBankSubmitCallback extends ResponseHandler {

	final ChangeOpenAccountBankSubmitListener listener;

	ChangeOpenAccountBankSubmitCallback(ChangeOpenAccountBankSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onSaveResponse((UpdateOpenBankInfoRequest) httpRequest);
	}
	
	public void onSaveResponse(UpdateOpenBankInfoRequest response) {
		listener.activity.onChangeResult(response);
	}

}
