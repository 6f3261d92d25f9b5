/*
 * Handles the response of the new-phone code check request: it hides the loading dialog, then
 * passes the response to handleOriginalPhoneVerifyResult on the activity.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckNewPhoneNumberCodeRequest;

class CheckSmsSendCallback extends
		ResponseHandler<CheckNewPhoneNumberCodeRequest> {
	final CheckSmsCodeActivity activity;
	CheckSmsSendCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(CheckNewPhoneNumberCodeRequest response) {
		activity.loadingDialog.hide();
		activity.handleOriginalPhoneVerifyResult(response);
	}
}
