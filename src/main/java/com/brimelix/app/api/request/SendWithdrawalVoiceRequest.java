/*
 * Sends a request to the sms service's SendWithdrawalVoice endpoint with login required, and keeps
 * only the success flag from the reply.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SendWithdrawalVoiceRequest extends HttpRequest {

	public SendWithdrawalVoiceRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.sms)
			.setPath("SendWithdrawalVoice")
			.setNeedLogin(true)
			.build();
	}
	
	@Override
	public void onResponse(String responseString, boolean ok) {
		// Parsing happens only when ok is true. A malformed body prints its stack trace and leaves
		// success unchanged.
		if (ok) {
			try {
				JSONObject json = new JSONObject(responseString);
				success = json.optBoolean("Success");
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}							
		}
	}
}
