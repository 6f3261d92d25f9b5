/*
 * Updates the account-opening bank details through UpdateOpenBankInfo under the pay endpoints,
 * flagged as needing login. The reply contributes only its Success flag, read when status is true.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateOpenBankInfoRequest extends HttpRequest {
	
	public UpdateOpenBankInfoRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.pay)
				.setPath("UpdateOpenBankInfo")
				.setNeedLogin(true)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				// A body that is not JSON is caught and printed, which leaves success unchanged.
				JSONObject jo = new JSONObject(content);
				if (jo != null) {
					this.success = jo.optBoolean("Success");;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
