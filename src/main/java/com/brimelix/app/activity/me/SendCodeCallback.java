/*
 * The SMS and voice callbacks for the new number both use onCodeSent. It hides the progress, then
 * either starts the countdown or shows the server's error in the dialog.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendNewPhoneNumberCodeRequest;

/** The new phone's code was sent: the countdown starts; otherwise the dialog says why. */
class SendCodeCallback extends ResponseHandler<SendNewPhoneNumberCodeRequest> {

	final ConfirmNewPhoneActivity activity;

	SendCodeCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	static void onCodeSent(ConfirmNewPhoneActivity activity, HttpRequest request) {
		// The progress is hidden first, on both the success and the failure path.
		activity.progressHelper.hide();
		if (request.success) {
			ConfirmSmsHandler.startCountdown(activity);
		} else {
			activity.dialog.setError(request.errorInfo);
			activity.dialog.show();
		}
	}

	@Override
	public void onResponse(SendNewPhoneNumberCodeRequest request) {
		onCodeSent(activity, request);
	}
}
