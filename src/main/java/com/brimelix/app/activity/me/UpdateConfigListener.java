package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SwitchConfigRequest;

/** The app's config fetched again: onTaskFinished(true) when it was updated. */
abstract class UpdateConfigListener extends ResponseHandler<SwitchConfigRequest> {
	public abstract void onTaskFinished(Boolean result);

	@Override
	public void onResponse(SwitchConfigRequest request) {
		onTaskFinished(request.success);
	}
}
