/*
 * Calls Share/BirthdayShare with the caller's parameters and, on a successful answer, reads the
 * Data object into shareInfo for the caller to share.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Share/BirthdayShare (ActivityType): the user shares the birthday wishes, which gives the birthday
 * gift; the answer is what to share.
 */
public class BirthdayShareRequest extends HttpRequest {
	public ShareInfo shareInfo;

	public BirthdayShareRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.share)
				.setPath("BirthdayShare")
				.build();
	}

	public void send(Map<String, String> params) {
		// The caller's map, of any Map type, is copied into a new HashMap, and that copy is what
		// sendRequest receives.
		sendRequest(new HashMap<String, String>(params));
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		// Unlike BenefitTask, shareInfo is not cleared first, so after a failed or Data-less
		// answer it keeps whatever an earlier answer on this object stored; a JSON error only
		// prints its stack trace.
		if (ok && success) {
			try {
				JSONObject data = new JSONObject(responseString).optJSONObject("Data");
				if (data != null)
					shareInfo = new ShareInfo(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
