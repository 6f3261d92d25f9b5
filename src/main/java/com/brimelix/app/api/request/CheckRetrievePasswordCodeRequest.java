/*
 * Checks the SMS code in the forgotten-login-password flow with a GET to CheckRetrievePasswordCode
 * under sms. The only result kept is success, read from Success.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记登录密码。验证短信验证码
 *
 */

public class CheckRetrievePasswordCodeRequest extends HttpRequest{

	public CheckRetrievePasswordCodeRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);

		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.sms)
				.setPath("CheckRetrievePasswordCode")
				.setHttpMethod(HttpMethod.GET)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		// Parse errors are caught and dropped without printing, so an unreadable body leaves
		// success as it was.
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				if (jo != null) {
					this.success = jo.optBoolean("Success");
				}
			}
		} catch (JSONException e) {
		}
	}

}
