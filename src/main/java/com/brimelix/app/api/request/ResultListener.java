package com.brimelix.app.api.request;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * A request's answer handed to the screen as the finished task, under the name other versions'
 * screens use.
 */
public abstract class ResultListener<T extends HttpRequest> extends ResponseHandler<T> {
	public abstract void onTaskFinished(T task);

	@Override
	public void onResponse(T request) {
		onTaskFinished(request);
	}
}
