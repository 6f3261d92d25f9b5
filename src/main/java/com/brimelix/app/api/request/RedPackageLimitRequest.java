package com.brimelix.app.api.request;

import android.os.Handler;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;

import java.util.HashMap;

/**
 * RedPackage/Limit: tells the server the user was shown that today's red-packet rains are used up
 * (later details answer LimitIgnored).
 */
public class RedPackageLimitRequest extends HttpRequest {

	public RedPackageLimitRequest(WeakActivityHandler handler, Handler done) {
		super(handler, new HandlerResponse(done));
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.redPackage)
				.setPath("Limit")
				.build();
	}

	public void request(HashMap params) {
		sendRequest(params == null ? new HashMap() : params);
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		// nothing to read: the answer carries no data
	}
}
