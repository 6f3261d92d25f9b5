/*
 * Removes a device from the account's logged-in list. The answer's Success goes into success and
 * its Data, read as text, into body.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除登录过的设备, 再次登录该设备需要重新验证 (DeviceId)
 */
public class DeviceRemoveRequest extends BodyRequest<String> {

	public DeviceRemoveRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user).setPath("RemoveDevice")
				.build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				this.success = responseJO.optBoolean("Success");
				// body is taken even when Success is false; optString gives an empty string when
				// Data is missing.
				body = responseJO.optString("Data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
