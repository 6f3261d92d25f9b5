/*
 * Changes the nickname through UpdateNickName under the user endpoints, flagged as needing login.
 * It reads back only Success, into the inherited success flag.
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
 * 修改昵称
 *
 */

public class UpdateNickNameRequest extends HttpRequest{

	public UpdateNickNameRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user)
				.setPath("UpdateNickName")
				.setNeedLogin(true)
				.build();
	}
	@Override
	public void onResponse(String content, boolean status) {
		try {
			// The body is parsed only when status is true; otherwise success is untouched.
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
	
	// 只有Success

}
