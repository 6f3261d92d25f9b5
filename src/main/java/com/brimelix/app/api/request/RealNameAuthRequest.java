/*
 * Submits real name authentication to the auth endpoint and records only the answer's Success in
 * success.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证: 姓名(RealName)和身份证号(IDNumber)
 */
public class RealNameAuthRequest extends HttpRequest {

	public RealNameAuthRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.auth).setPath("RealNameAuth")
				.build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		// An HTTP failure or a body that is not JSON leaves success as it was.
		if (httpSuccess) {
			try {
				this.success = new JSONObject(response).optBoolean("Success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
