package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserConfigRequest;

/** The user's settings came back: the birthday cake follows them (birthday, gift on, not taken). */
class SettingsResultListener extends ResponseHandler<UserConfigRequest> {
	private final UserPersonalInformationActivity activity;

	SettingsResultListener(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserConfigRequest request) {
		if (request.success)
			activity.refreshBirthCake();
	}
}
