/*
 * Fetches share information from the share service's Get endpoint, which does not require login,
 * and keeps it in shareInfo as a ProjectReward.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.ProjectReward;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoRequest extends HttpRequest {
	public ProjectReward shareInfo;
	
	public GetShareInfoRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.share)
			.setPath("Get")
			.build();
	}
	
	@Override
	public void onResponse(String responseString, boolean ok) {
		if (ok) {
			try {
				JSONObject json = new JSONObject(responseString);
				if (json != null) {
					// Defaults to false when the key is absent. The Data handling below runs
					// whatever this value is.
					success = json.optBoolean("Success");
					JSONObject data = json.optJSONObject("Data");
					// When Data is missing or is not an object, a default ProjectReward is used
					// instead. As a result, shareInfo is never null after an ok response that
					// parses.
					if (data != null) {
						shareInfo = new ProjectReward(data);
					}
					else {
						shareInfo = new ProjectReward(); // 没有情况下，给默认值
					}
				}
			}
			catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}
}
