/*
 * Callback for the registration code check: it hides the loading dialog, then passes the response
 * to the activity's registration verification handling.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckRegisterCodeRequest;

class CheckSmsStatusCallback extends
		ResponseHandler<CheckRegisterCodeRequest> {
	final CheckSmsCodeActivity activity;
	CheckSmsStatusCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(CheckRegisterCodeRequest response) {
		activity.loadingDialog.hide();
		activity.handleRegisterVerifyResult(response);	
	}
}
