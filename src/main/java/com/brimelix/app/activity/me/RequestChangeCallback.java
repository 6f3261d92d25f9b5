package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendNewPhoneNumberCodeRequest;

/** The change was asked for: the new phone's code was sent: the countdown starts; otherwise the dialog says why. */
class RequestChangeCallback extends ResponseHandler<SendNewPhoneNumberCodeRequest> {

	final ConfirmNewPhoneActivity activity;

	RequestChangeCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SendNewPhoneNumberCodeRequest request) {
		SendCodeCallback.onCodeSent(activity, request);
	}
}
