/*
 * Passes the old-phone voice-code response to the activity's shared send-code result handling,
 * without hiding the loading dialog as the text-code callbacks do.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendOldPhoneNumberVoiceRequest;

class CheckSmsOldPhoneVoiceCallback extends
		ResponseHandler<SendOldPhoneNumberVoiceRequest> {
	final CheckSmsCodeActivity activity;
	CheckSmsOldPhoneVoiceCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(SendOldPhoneNumberVoiceRequest response) {
		activity.handleSendCodeResult(response);
	}
}
