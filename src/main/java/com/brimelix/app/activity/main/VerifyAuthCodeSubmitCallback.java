/*
 * Callback for the change-login-password check sent by VerifyAuthCodeSubmitClickListener; it
 * reaches the activity through that listener, hides the loading dialog and passes the result to
 * handleCheckResult.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckChangeLoginPasswordRequest;

class VerifyAuthCodeSubmitCallback extends 
		ResponseHandler<CheckChangeLoginPasswordRequest> {
	final VerifyAuthCodeSubmitClickListener listener;
	VerifyAuthCodeSubmitCallback(VerifyAuthCodeSubmitClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onResponse(CheckChangeLoginPasswordRequest response) {
		listener.activity.loadingDialog.hide();
		listener.activity.handleCheckResult(response);
	}
}
