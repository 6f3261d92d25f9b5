/*
 * Routes the SendChangeBankCardVoiceRequest reply to onSendCodeResult, so voice codes for a card
 * change finish the same way as SMS codes. onResponse casts and throws on any other request type.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendChangeBankCardVoiceRequest;

class BindCheckSmsVoiceCallback extends ResponseHandler {

	final BindCheckSmsClickListener listener;

	BindCheckSmsVoiceCallback(BindCheckSmsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onVoiceResponse((SendChangeBankCardVoiceRequest) httpRequest);
	}
	
	
	public void onVoiceResponse(SendChangeBankCardVoiceRequest response) {
		listener.activity.onSendCodeResult(response);
	}

}
