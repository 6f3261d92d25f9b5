/*
 * Checks a phone number with a GET to CheckPhoneNumber under the user endpoints. The outcome is
 * reported only through the inherited success flag, copied from the response's Success.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证电话号码
 *
 */

public class CheckPhoneNumberRequest extends HttpRequest{

	public CheckPhoneNumberRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);

		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user)
				.setPath("CheckPhoneNumber")
				.setHttpMethod(HttpMethod.GET)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			// Only a response with status true is parsed; a missing Success key gives false.
			if (status) {
				JSONObject jo = new JSONObject(content);
				if (jo != null) {
					this.success = jo.optBoolean("Success");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
