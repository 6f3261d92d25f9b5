/*
 * Callback for the change-login-password voice-code request: it hides the loading dialog, then
 * passes the response to the activity's voice-code result handling, not the text-code path.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendChangeLoginPasswordVoiceRequest;

class VerifyAuthCodeCheckCallback extends 
		ResponseHandler<SendChangeLoginPasswordVoiceRequest> {
	final VerifyAuthCodeActivity activity;
	
	VerifyAuthCodeCheckCallback(final VerifyAuthCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(SendChangeLoginPasswordVoiceRequest response) {
		activity.loadingDialog.hide();
		activity.handleVoiceCodeResult(response);
	}
}
