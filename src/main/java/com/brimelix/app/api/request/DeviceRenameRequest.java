/*
 * Renames one of the account's logged-in devices. Success goes into success and the Data field,
 * read as text, into body.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给登录过的设备改名 (DeviceId, DeviceName)
 */
public class DeviceRenameRequest extends BodyRequest<String> {

	public DeviceRenameRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user).setPath("RenameDevice")
				.build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				this.success = responseJO.optBoolean("Success");
				// Stored whatever Success says; a missing Data yields an empty string, so body is
				// not null after a parsed answer.
				body = responseJO.optString("Data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
