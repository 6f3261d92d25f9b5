package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckNewPhoneNumberCodeRequest;

/** The new phone's code was checked: the screen goes on to the change or says what was wrong. */
class CheckCodeCallback extends ResponseHandler<CheckNewPhoneNumberCodeRequest> {

	final ConfirmNewPhoneActivity activity;

	CheckCodeCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CheckNewPhoneNumberCodeRequest request) {
		activity.progressHelper.hide();
		activity.handleCheckCodeResult(request);
	}
}
