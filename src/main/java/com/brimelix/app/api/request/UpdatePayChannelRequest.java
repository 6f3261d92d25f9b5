/*
 * Changes the logged-in user's top-up channel through the pay endpoint's UpdatePayChannel; only
 * the body's Success is read.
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
 * Picks the top-up channel (param payId) the user's card is topped up by.
 */
public class UpdatePayChannelRequest extends HttpRequest {

	public UpdatePayChannelRequest(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pay).setPath("UpdatePayChannel")
				.setNeedLogin(true).build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			// On a failed transport or malformed JSON, success is not written, so it keeps its
			// earlier value.
			if (status) {
				this.success = new JSONObject(content).optBoolean("Success");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
