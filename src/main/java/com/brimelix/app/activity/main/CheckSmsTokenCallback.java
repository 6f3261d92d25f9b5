/*
 * Callback for the new-phone code send request: it hides the loading dialog, then routes the
 * response to the activity's shared send-code result handling.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendNewPhoneNumberCodeRequest;

class CheckSmsTokenCallback extends
		ResponseHandler<SendNewPhoneNumberCodeRequest> {
	final CheckSmsCodeActivity activity;
	
	CheckSmsTokenCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(SendNewPhoneNumberCodeRequest response) {
		activity.loadingDialog.hide();
		activity.handleSendCodeResult(response);
	}
}
