package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdatePhoneNumberRequest;

/** The number was changed (or not): the screen shows the outcome. */
class ChangePhoneCallback extends ResponseHandler<UpdatePhoneNumberRequest> {

	final ConfirmNewPhoneActivity activity;

	ChangePhoneCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UpdatePhoneNumberRequest request) {
		activity.progressHelper.hide();
		activity.handleChangePhoneResult(request);
	}
}
