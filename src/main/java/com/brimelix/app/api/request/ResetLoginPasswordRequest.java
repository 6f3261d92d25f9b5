/*
 * Resets the login password through ResetLoginPassword under the user endpoints, flagged as
 * needing login. The only result is success, read from Success when status is true.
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
 * 重置登录密码
 *
 */
public class ResetLoginPasswordRequest extends HttpRequest{

	public ResetLoginPasswordRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user)
				.setPath("ResetLoginPassword")
				.setNeedLogin(true)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			// A false status or a body that fails to parse leaves success unchanged; a missing
			// Success key gives false.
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
