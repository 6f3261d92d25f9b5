package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendNewPhoneNumberVoiceRequest;

/** The change was asked for through the secure calls: the new phone's voice code was sent: the countdown starts; otherwise the dialog says why. */
class RequestChangeSecureCallback extends ResponseHandler<SendNewPhoneNumberVoiceRequest> {

	final ConfirmNewPhoneActivity activity;

	RequestChangeSecureCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SendNewPhoneNumberVoiceRequest request) {
		SendCodeCallback.onCodeSent(activity, request);
	}
}
