package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/** A request's answer on the screen's thread, as other versions' screens receive it. */
abstract class OnRequestListener extends ResponseHandler<HttpRequest> {

	public abstract void onEventMainThread(HttpRequest response);

	@Override
	public void onResponse(HttpRequest request) {
		onEventMainThread(request);
	}
}
