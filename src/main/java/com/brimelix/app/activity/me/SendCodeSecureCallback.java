package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendNewPhoneNumberVoiceRequest;

/** The new phone's voice code was sent: the countdown starts; otherwise the dialog says why. */
class SendCodeSecureCallback extends ResponseHandler<SendNewPhoneNumberVoiceRequest> {

	final ConfirmNewPhoneActivity activity;

	SendCodeSecureCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SendNewPhoneNumberVoiceRequest request) {
		SendCodeCallback.onCodeSent(activity, request);
	}
}
