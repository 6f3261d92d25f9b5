/*
 * Passes a SendBindingBankCardCodeRequest reply straight to
 * BindBankCheckSMSActivity.onSendCodeResult. It holds the activity directly rather than a click
 * listener, and its cast means it works only with that request type.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendBindingBankCardCodeRequest;

class BindCheckSmsAltResendCallback extends ResponseHandler {

	final BindBankCheckSMSActivity activity;

	BindCheckSmsAltResendCallback(BindBankCheckSMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onResendResponse((SendBindingBankCardCodeRequest) httpRequest);
	}
	
	public void onResendResponse(SendBindingBankCardCodeRequest response) {
		activity.onSendCodeResult(response);
	}

}
