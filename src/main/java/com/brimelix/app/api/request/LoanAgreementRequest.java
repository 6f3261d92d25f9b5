/*
 * Fetches the loan agreement text from the agreement LoanAgreement endpoint and keeps the Data
 * string of the reply in agreement for the response handler.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanAgreementRequest extends HttpRequest {

	public LoanAgreementRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(
				ApiEndpoints.agreement).setPath("LoanAgreement").build();
	}

	/**
	 * Stays empty after a failed HTTP call or unreadable JSON; optString also yields an empty
	 * string when Data is absent.
	 */
	public String agreement = "";

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				if (responseJO != null) {
					this.success = responseJO.optBoolean("Success");
					agreement = responseJO.optString("Data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
