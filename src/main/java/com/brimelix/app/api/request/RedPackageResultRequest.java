/*
 * Asks for one red-packet rain's result and keeps it in result for the response handler. send and
 * request both pass the params map straight to sendRequest, and the Handler constructor wraps its
 * Handler in a HandlerResponse.
 */
package com.brimelix.app.api.request;

import android.os.Handler;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.GameResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * RedPackage/GetResult (id): a red-packet rain's result for the user, with its ranking.
 */
public class RedPackageResultRequest extends HttpRequest {
	/**
	 * Set only when the transport succeeded, the inherited success flag is true and the body has a
	 * Data object. This class never clears it, so a failed call leaves an earlier result in place.
	 */
	public GameResultInfo result;

	public RedPackageResultRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.redPackage)
				.setPath("GetResult")
				.build();
	}

	public RedPackageResultRequest(WeakActivityHandler handler, Handler done) {
		this(handler, new HandlerResponse(done));
	}

	public void send(HashMap params) {
		sendRequest(params);
	}

	public void request(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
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
