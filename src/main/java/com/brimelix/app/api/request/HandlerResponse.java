package com.brimelix.app.api.request;

import android.os.Handler;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * Hands a request's answer to a plain Handler, as message 0 carrying the request, for the screens
 * that wait on one.
 */
public class HandlerResponse extends ResponseHandler<HttpRequest> {
	private final Handler handler;

	public HandlerResponse(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(HttpRequest request) {
		if (handler != null)
			handler.obtainMessage(0, request).sendToTarget();
	}
}
