/*
 * Passes the new-phone voice-code response to the activity's send-code result handling; unlike
 * most sibling callbacks, it leaves the loading dialog as it is.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendNewPhoneNumberVoiceRequest;

class CheckSmsNewPhoneVoiceCallback extends
        ResponseHandler<SendNewPhoneNumberVoiceRequest> {
	final CheckSmsCodeActivity activity;
	CheckSmsNewPhoneVoiceCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onResponse(SendNewPhoneNumberVoiceRequest response) {
    	activity.handleSendCodeResult(response);
	}

}
