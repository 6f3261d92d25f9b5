/*
 * Hands a SendChangeBankCardCodeRequest reply directly to
 * BindBankCheckSMSActivity.onSendCodeResult. It holds the activity itself instead of a click
 * listener, and its cast means it must only be attached to that request type.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendChangeBankCardCodeRequest;

class BindCheckSmsResendCallback extends ResponseHandler {

	final BindBankCheckSMSActivity activity;

	BindCheckSmsResendCallback(BindBankCheckSMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onResendResponse((SendChangeBankCardCodeRequest) httpRequest);
	}
	
	public void onResendResponse(SendChangeBankCardCodeRequest response) {
		activity.onSendCodeResult(response);
	}

}
