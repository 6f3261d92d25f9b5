package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendOldPhoneNumberVoiceRequest;

/** The account's own phone got its confirmation code by voice; otherwise the dialog says why. */
class SendAuthCodeSecureCallback extends ResponseHandler<SendOldPhoneNumberVoiceRequest> {

	final ConfirmNewPhoneActivity activity;

	SendAuthCodeSecureCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SendOldPhoneNumberVoiceRequest request) {
		SendAuthCodeCallback.onAuthCodeSent(activity, request);
	}
}
