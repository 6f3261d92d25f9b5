package com.brimelix.app.activity.me;

import android.widget.Toast;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendOldPhoneNumberCodeRequest;

/** The account's own phone got its confirmation code (typed into the code dialog); otherwise the dialog says why. */
class SendAuthCodeCallback extends ResponseHandler<SendOldPhoneNumberCodeRequest> {

	final ConfirmNewPhoneActivity activity;

	SendAuthCodeCallback(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	static void onAuthCodeSent(ConfirmNewPhoneActivity activity, HttpRequest request) {
		activity.progressHelper.hide();
		if (request.success) {
			Toast.makeText(activity, "验证码已发送至原手机", Toast.LENGTH_SHORT).show();
		} else {
			activity.dialog.setError(request.errorInfo);
			activity.dialog.show();
		}
	}

	@Override
	public void onResponse(SendOldPhoneNumberCodeRequest request) {
		onAuthCodeSent(activity, request);
	}
}
