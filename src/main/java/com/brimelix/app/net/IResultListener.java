package com.brimelix.app.net;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * The request callback other versions' screens pass to a request: the answered request arrives in
 * onResult (ResponseHandler's onResponse under another name).
 */
public abstract class IResultListener<T extends HttpRequest> extends ResponseHandler<T> {
	public abstract void onResult(T request);

	@Override
	public void onResponse(T request) {
		onResult(request);
	}
}
