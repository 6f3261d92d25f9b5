/*
 * Callback for an old-phone code request that holds the activity directly; it hides the loading
 * dialog, then passes the response to the shared send-code result handling.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendOldPhoneNumberCodeRequest;

class CheckSmsResendResultCallback extends
		ResponseHandler<SendOldPhoneNumberCodeRequest> {
	final CheckSmsCodeActivity activity;
	
	CheckSmsResendResultCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(SendOldPhoneNumberCodeRequest response) {
		activity.loadingDialog.hide();
		activity.handleSendCodeResult(response);
	}
}
