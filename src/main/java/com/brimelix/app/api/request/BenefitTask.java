/*
 * Calls the Growth controller's GetBenefit action and, when the answer is a success, reads its
 * Data object into a BenefitItem. On every answer, message is set from errorInfo.getMessage(), so
 * callers have text to show on failure.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.BenefitItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Growth/GetBenefit (Grade): one level's privilege, with whether its gift can be taken.
 */
public class BenefitTask extends HttpRequest {
	public BenefitItem result;
	public String message;

	public BenefitTask(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.growth)
				.setPath("GetBenefit")
				.build();
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		// result is cleared on each answer, so a failed reply, a reply without Data or unparsable
		// JSON (which only prints its stack trace) leaves it null rather than holding an earlier
		// value.
		result = null;
		message = errorInfo.getMessage();
		if (ok && success) {
			try {
				JSONObject data = new JSONObject(responseString).optJSONObject("Data");
				if (data != null)
					result = new BenefitItem(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
