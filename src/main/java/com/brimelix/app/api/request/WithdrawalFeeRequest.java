/*
 * Fetches the withdrawal fee with a GET to the pay GetWithdrawalFee endpoint and keeps it in
 * withdrawalFee. The Data of this reply is a single number rather than an object.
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

public class WithdrawalFeeRequest extends HttpRequest {

	public WithdrawalFeeRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(
				ApiEndpoints.pay).setPath("GetWithdrawalFee")
				.setHttpMethod(HttpMethod.GET).build();
	}

	public double withdrawalFee = 0;

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				this.success = responseJO.optBoolean("Success");
				// optDouble falls back to 0 when Data is absent or not numeric, so a fee of 0 can
				// also mean that no usable value arrived.
				this.withdrawalFee = responseJO.optDouble("Data", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
