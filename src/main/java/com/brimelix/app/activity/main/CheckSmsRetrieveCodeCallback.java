/*
 * Callback for the password-retrieval code send request: it hides the loading dialog, then hands
 * the response to the activity's shared send-code result handling.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;

class CheckSmsRetrieveCodeCallback extends
		ResponseHandler<SendRetrievePasswordCodeRequest> {
	final CheckSmsCodeActivity activity;
	
	CheckSmsRetrieveCodeCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(SendRetrievePasswordCodeRequest response) {
		activity.loadingDialog.hide();
		activity.handleSendCodeResult(response);	
	}
}
