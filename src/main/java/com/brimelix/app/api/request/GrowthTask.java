/*
 * Claims a finished task's reward from the growth endpoint, reads the growth granted into result,
 * and keeps errorInfo's text in message.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.GrowthExpModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Growth/ReceiveTaskReward (TaskId): takes a finished mission's reward; the answer is the growth it gave.
 */
public class GrowthTask extends HttpRequest {
	public GrowthExpModel result;
	public String message;

	public GrowthTask(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.growth)
				.setPath("ReceiveTaskReward")
				.build();
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		// Reset on every answer, so an earlier reward never survives a failed call.
		result = null;
		message = errorInfo.getMessage();
		// Relies on the inherited success flag as it stands when this runs; only the Data object
		// is parsed here.
		if (ok && success) {
			try {
				JSONObject data = new JSONObject(responseString).optJSONObject("Data");
				if (data != null)
					result = new GrowthExpModel(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
