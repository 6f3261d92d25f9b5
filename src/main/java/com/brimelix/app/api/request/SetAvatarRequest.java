/*
 * Sets an avatar for the logged-in user. The answer carries nothing but Success, which onResponse
 * copies into success.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** Makes one of the platform's own avatars (avatarId) the user's avatar (User/SetAvatar). */
public class SetAvatarRequest extends HttpRequest {

	public SetAvatarRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.user)
			.setPath("SetAvatar")
			.setNeedLogin(true)
			.build();
	}

	@Override
	public void onResponse(String response, boolean ok) {
		// When the transport fails or the body is not JSON, success keeps its earlier value
		// instead of turning false.
		if (ok) {
			try {
				success = new JSONObject(response).optBoolean("Success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
