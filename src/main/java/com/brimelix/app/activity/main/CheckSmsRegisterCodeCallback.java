/*
 * Callback for the registration-code send request: it hides the loading dialog first, then hands
 * the response to the activity's shared send-code result handling.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRegisterCodeRequest;

class CheckSmsRegisterCodeCallback extends
		ResponseHandler<SendRegisterCodeRequest> {
	final CheckSmsCodeActivity activity;
	CheckSmsRegisterCodeCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(SendRegisterCodeRequest response) {
		activity.loadingDialog.hide();
		activity.handleSendCodeResult(response);
	}
}
