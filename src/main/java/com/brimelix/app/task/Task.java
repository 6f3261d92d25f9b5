package com.brimelix.app.task;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * The other versions' request callback form: the answered request and whether it succeeded.
 */
public final class Task {

	private Task() {
	}

	public abstract static class ResultListener extends ResponseHandler<HttpRequest> {

		/** sender: the answered request; p: Boolean, its Success. */
		public abstract void notify(Object sender, Object p);

		@Override
		public void onResponse(HttpRequest request) {
			notify(request, request.success);
		}
	}
}
