package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import java.util.HashMap;

/**
 * A request whose answer's Data is read into body (for ResponseListener).
 */
public abstract class BodyRequest<B> extends HttpRequest {
	public B body;

	public BodyRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
	}
}
