/*
 * Submits what the user grabbed in a red-packet rain and parses the answer's Data into result, the
 * same way the result request does. The Handler passed in is wrapped in a HandlerResponse.
 */
package com.brimelix.app.api.request;

import android.os.Handler;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.model.GameResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * RedPackage/Submit (RedPackageId, RealAmount, ExperienceMoneyPackageCount, ExpPackageCount): what
 * the user grabbed in a red-packet rain; the answer is the round's result with it.
 */
public class RedPackageSubmitRequest extends HttpRequest {
	public GameResultInfo result;

	public RedPackageSubmitRequest(WeakActivityHandler handler, Handler done) {
		super(handler, new HandlerResponse(done));
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.redPackage)
				.setPath("Submit")
				.build();
	}

	public void request(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		// Parses only when the transport succeeded and the inherited success flag is already true.
		// Without Data, or on malformed JSON, result keeps whatever it held before.
		if (ok && success) {
			try {
				JSONObject data = new JSONObject(responseString).optJSONObject("Data");
				if (data != null)
					result = new GameResultInfo(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
