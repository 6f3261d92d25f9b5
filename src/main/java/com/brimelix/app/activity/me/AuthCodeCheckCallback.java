package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckOldPhoneNumberCodeRequest;

/** The account's own phone's code was right: the change is asked for (the new phone gets its code); else the dialog says why. */
class AuthCodeCheckCallback extends ResponseHandler<CheckOldPhoneNumberCodeRequest> {

	final ConfirmNewPhoneActivity activity;

	AuthCodeCheckCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CheckOldPhoneNumberCodeRequest request) {
		activity.progressHelper.hide();
		if (request.success) {
			activity.needAuthCode = false;
			activity.codeDialog.dismiss();
			activity.checkPhoneAndRequestChange();
		} else {
			activity.dialog.setError(request.errorInfo);
			activity.dialog.show();
		}
	}
}
