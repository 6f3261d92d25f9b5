/*
 * Asks the message endpoint to delete one user notification and records only whether the server
 * answered Success.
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
 * Deletes one of the user's messages (parameter "id").
 */
public class DeleteMessageRequest extends HttpRequest {

	public DeleteMessageRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.message).setPath("DeleteUserNotify").build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		// On an HTTP failure success is left as it was, and a body that is not JSON is logged and
		// also leaves it unchanged.
		if (httpSuccess) {
			try {
				success = new JSONObject(response).optBoolean("Success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
