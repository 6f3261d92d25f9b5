package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import java.io.IOException;
import java.util.HashMap;

/**
 * A request that tells a Callback its course: onRequest when sent, then onFinish with the answer
 * (success says how it went), or onError when the HTTP call failed.
 */
public abstract class DataRequest extends HttpRequest {

	public interface Callback {
		void onRequest(DataRequest request);

		void onFinish(DataRequest request, boolean cancelled);

		void onError(DataRequest request, Exception e);
	}

	private final Callback callback;

	protected DataRequest(WeakActivityHandler activity, final Callback callback) {
		super(activity, new ResponseHandler<DataRequest>() {
			@Override
			public void onResponse(DataRequest request) {
				if (request.httpSuccess) {
					callback.onFinish(request, false);
				} else {
					callback.onError(request, new IOException("HTTP " + request.httpCode));
				}
			}
		});
		this.callback = callback;
	}

	public void send(HashMap params) {
		callback.onRequest(this);
		sendRequest(params);
	}
}
