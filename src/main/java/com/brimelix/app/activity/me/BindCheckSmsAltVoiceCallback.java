/*
 * Delivers the SendBindingBankCardVoiceRequest reply to onSendCodeResult, the same method that
 * handles SMS resends, so voice and text code requests share one result path. The cast fixes the
 * request type.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendBindingBankCardVoiceRequest;

class BindCheckSmsAltVoiceCallback extends ResponseHandler {

	final BindCheckSmsClickListener listener;

	BindCheckSmsAltVoiceCallback(BindCheckSmsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onVoiceResponse((SendBindingBankCardVoiceRequest) httpRequest);
	}
	
	
	public void onVoiceResponse(SendBindingBankCardVoiceRequest response) {
		listener.activity.onSendCodeResult(response);
	}

}
