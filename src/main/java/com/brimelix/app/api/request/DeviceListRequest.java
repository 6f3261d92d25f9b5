/*
 * Fetches the devices the account has logged in from and turns each Data item into a DeviceInfo,
 * collected in body.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录过的设备列表
 */
public class DeviceListRequest extends BodyRequest<List<DeviceInfo>> {

	public DeviceListRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user).setPath("GetDeviceList")
				.build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				this.success = responseJO.optBoolean("Success");
				JSONArray data = responseJO.optJSONArray("Data");
				// body is replaced with a fresh list only when Success is true and Data is an
				// array; otherwise body is left untouched.
				if (success && data != null) {
					body = new ArrayList<DeviceInfo>();
					for (int i = 0; i < data.length(); i++) {
						// getJSONObject throws when an item is not an object, and the catch then
						// ends parsing, leaving body with the devices read before that item.
						JSONObject item = data.getJSONObject(i);
						DeviceInfo device = new DeviceInfo();
						// Fields are copied by name, and a missing field reads as an empty string
						// through optString.
						device.deviceId = item.optString("DeviceId");
						device.name = item.optString("DeviceName");
						device.platform = item.optString("Platform");
						device.model = item.optString("DeviceModel");
						device.lastLoginTime = item.optString("LastLoginTime");
						body.add(device);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
