/*
 * Returns the reply of the change-card code resend started by BindCheckSmsClickListener to the
 * activity's onSendCodeResult, reaching the activity through the listener's field. The cast ties
 * it to SendChangeBankCardCodeRequest.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendChangeBankCardCodeRequest;

class BindCheckSmsResendCallbackB extends ResponseHandler {

	final BindCheckSmsClickListener listener;

	BindCheckSmsResendCallbackB(BindCheckSmsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onResendResponse((SendChangeBankCardCodeRequest) httpRequest);
	}
	
	public void onResendResponse(SendChangeBankCardCodeRequest response) {
		listener.activity.onSendCodeResult(response);
	}

}
