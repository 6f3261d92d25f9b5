/*
 * Sends the reply of CheckChangeBankCardCodeRequest, used when the code for a changed card is
 * submitted, to onBindResult, the same method the first-binding check uses. The cast fixes the
 * request type.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckChangeBankCardCodeRequest;

class BindCheckSmsVerifyCallback extends ResponseHandler {

	final BindCheckSmsClickListener listener;

	BindCheckSmsVerifyCallback(BindCheckSmsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onVerifyResponse((CheckChangeBankCardCodeRequest) httpRequest);
	}
	
	
	public void onVerifyResponse(CheckChangeBankCardCodeRequest response) {
		listener.activity.onBindResult(response);
	}

}
