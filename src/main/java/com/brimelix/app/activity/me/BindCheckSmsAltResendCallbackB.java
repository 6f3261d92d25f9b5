/*
 * Delivers the SendBindingBankCardCodeRequest reply from the resend button of
 * BindCheckSmsClickListener to the activity's onSendCodeResult. onResponse casts, so this handler
 * must only be paired with that request class.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendBindingBankCardCodeRequest;

class BindCheckSmsAltResendCallbackB extends ResponseHandler {

	final BindCheckSmsClickListener listener;

	BindCheckSmsAltResendCallbackB(BindCheckSmsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onResendResponse((SendBindingBankCardCodeRequest) httpRequest);
	}
	
	public void onResendResponse(SendBindingBankCardCodeRequest response) {
		listener.activity.onSendCodeResult(response);
	}

}
