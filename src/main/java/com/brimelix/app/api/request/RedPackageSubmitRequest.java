package com.brimelix.app.api.request;

import android.os.Handler;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;

import java.util.HashMap;

/**
 * RedPackage/Submit (RedPackageId, RealAmount, ExperienceMoneyPackageCount, ExpPackageCount): what
 * the user grabbed in a red-packet rain.
 */
public class RedPackageSubmitRequest extends HttpRequest {

	public RedPackageSubmitRequest(WeakActivityHandler handler, Handler done) {
		super(handler, new HandlerResponse(done));
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.redPackage)
				.setPath("Submit")
				.build();
	}

	public void request(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		// success is read from the envelope; the game reads the result through RedPackageResultRequest
	}
}
