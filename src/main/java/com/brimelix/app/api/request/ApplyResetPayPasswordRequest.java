/*
 * Asks the user ApplyResetPayPassword endpoint, which needs login, for a token and keeps the Data
 * string of the reply for the caller to read through getItems.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyResetPayPasswordRequest extends HttpRequest {

	public ApplyResetPayPasswordRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user).setPath("ApplyResetPayPassword")
				.setNeedLogin(true).build();
	}

	/**
	 * Starts empty and stays empty after a failed HTTP call or a JSON error; optString also gives
	 * an empty string when Data is absent.
	 */
	private String resetToken = "";

	public String getItems() {

		return resetToken;
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				
				this.success = responseJO.optBoolean("Success");
				resetToken = responseJO.optString("Data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
