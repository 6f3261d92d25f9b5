package com.brimelix.app.activity.me;

import android.widget.Toast;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckPhoneNumberRequest;

/** Whether the new number is free: only a free one can ask for a code; a bound one shows why. */
class QueryBindCallback extends ResponseHandler<CheckPhoneNumberRequest> {

	final ConfirmNewPhoneActivity activity;

	QueryBindCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CheckPhoneNumberRequest request) {
		activity.sendCodeButton.setEnabled(request.success);
		if (!request.success) {
			Toast.makeText(activity, request.errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
