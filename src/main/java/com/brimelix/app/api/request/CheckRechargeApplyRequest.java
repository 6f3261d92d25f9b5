/*
 * Calls the pay service's CheckRechargeApply endpoint, which needs a logged-in user, and reduces
 * the reply to the inherited success flag alone.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckRechargeApplyRequest extends HttpRequest {
	public CheckRechargeApplyRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.pay)
			.setPath("CheckRechargeApply")
			.setNeedLogin(true)
			.build();	
	}
	
	@Override
	public void onResponse(String responseString, boolean ok) {
		// When ok is false the body is ignored and success keeps whatever value it had before. A
		// malformed body is caught and only printed, which also leaves success unchanged.
		if (ok) {
			try {
				JSONObject json = new JSONObject(responseString);
				success = json.optBoolean("Success", false);
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
