/*
 * Another callback for the change-login-password code send request, with the same effect as
 * VerifyAuthCodeCallback: it hides the loading dialog, then passes the response to
 * handleSendCodeResult.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendChangeLoginPasswordCodeRequest;

class VerifyAuthCodeResultCallback extends 
		ResponseHandler<SendChangeLoginPasswordCodeRequest> {
	final VerifyAuthCodeActivity activity;
	VerifyAuthCodeResultCallback(final VerifyAuthCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(SendChangeLoginPasswordCodeRequest response) {
		activity.loadingDialog.hide();
		activity.handleSendCodeResult(response);
	}
}
