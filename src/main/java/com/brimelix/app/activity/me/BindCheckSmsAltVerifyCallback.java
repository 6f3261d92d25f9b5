/*
 * Delivers the CheckBindingBankCardCodeRequest reply, sent when the code is submitted for a first
 * binding, to BindBankCheckSMSActivity.onBindResult. onResponse casts to that type, so any other
 * request throws ClassCastException.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckBindingBankCardCodeRequest;

class BindCheckSmsAltVerifyCallback extends ResponseHandler {

	final BindCheckSmsClickListener listener;

	BindCheckSmsAltVerifyCallback(BindCheckSmsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onVerifyResponse((CheckBindingBankCardCodeRequest) httpRequest);
	}
	
	
	public void onVerifyResponse(CheckBindingBankCardCodeRequest response) {
		listener.activity.onBindResult(response);
	}

}
