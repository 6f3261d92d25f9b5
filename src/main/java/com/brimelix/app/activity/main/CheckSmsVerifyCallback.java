/*
 * Callback for the password-retrieval code check: it hides the loading dialog, then passes the
 * response to the activity's reset-password verification handling.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckRetrievePasswordCodeRequest;

class CheckSmsVerifyCallback extends
		ResponseHandler<CheckRetrievePasswordCodeRequest> {
	final CheckSmsCodeActivity activity;

	CheckSmsVerifyCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(CheckRetrievePasswordCodeRequest response) {
		activity.loadingDialog.hide();
		activity.handleResetPwdVerifyResult(response);		
	}
}
