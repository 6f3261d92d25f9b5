/*
 * Submits the typed code with the user's phone number to the change-login-password check, showing
 * the delayed loading dialog before sending.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.CheckChangeLoginPasswordRequest;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

class VerifyAuthCodeSubmitClickListener implements View.OnClickListener {
	final VerifyAuthCodeActivity activity;

	VerifyAuthCodeSubmitClickListener(final VerifyAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The typed code is stored in the phoneNumber field and becomes the "code" parameter; the
		// real number comes from activity.user.
		activity.phoneNumber = activity.authCodeInput.getText().toString();

		// A missing user or an empty input sends nothing and gives no feedback.
		if (activity.user != null && !Utils.isEmpty(activity.phoneNumber)) {
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("phoneNumber",
					activity.user.getPhoneNumber());
			parameters.put("code", activity.phoneNumber);
			activity.loadingDialog.showDelayed();
			new CheckChangeLoginPasswordRequest(activity.activityHandler, new VerifyAuthCodeSubmitCallback(this))
			.sendRequest(parameters);
		}
	}
}
