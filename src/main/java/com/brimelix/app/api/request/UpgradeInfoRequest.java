/*
 * Asks the common GetUpgradeInfo endpoint for upgrade details and copies the Flag, AppVersion,
 * Address and Description values of Data into public fields. load is a second entry point that
 * passes its parameters straight to sendRequest.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeInfoRequest extends HttpRequest {
	
	public UpgradeInfoRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(
				ApiEndpoints.common).setPath("GetUpgradeInfo").build();
	}

	/**
	 * Stays 0, as the strings stay empty, when the HTTP call fails or Data is absent; optInt also
	 * gives 0 for a missing or non-numeric Flag.
	 */
	public int flag;
	public String appVersion = "";
	public String address = "";
	public String description = "";

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				if (responseJO != null) {
					this.success = responseJO.optBoolean("Success");
					JSONObject data = responseJO.optJSONObject("Data");
					if (data != null) {
						flag = data.optInt("Flag");
						appVersion = data.optString("AppVersion");
						address = data.optString("Address");
						description = data.optString("Description");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	/** The name other versions' screens use for sendRequest. */
	public void load(java.util.HashMap params) {
		sendRequest(params);
	}
}
