/*
 * Callback for the phone-number update request: it hides the loading dialog first, then passes the
 * response to the activity's change-phone result handling.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdatePhoneNumberRequest;

class CheckSmsCheckCallback extends
		ResponseHandler<UpdatePhoneNumberRequest> {
	final CheckSmsCodeActivity activity;
	CheckSmsCheckCallback(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(UpdatePhoneNumberRequest response) {
		activity.loadingDialog.hide();
		activity.handleChangePhoneResult(response);
	}
}
