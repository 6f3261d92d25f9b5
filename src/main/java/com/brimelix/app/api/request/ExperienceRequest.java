/*
 * Calls the Experience path under the activity endpoints, with neither an HTTP method nor a login
 * flag set. It keeps only the Success flag of a response whose status is true.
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
 * 体验金
 *
 */
public class ExperienceRequest extends HttpRequest {

	public ExperienceRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.activity)
				.setPath("Experience")
				.build();
	}
	
	@Override
	public void onResponse(String content, boolean status) {
		try {
			if(status){
				JSONObject jo = new JSONObject(content);
				if(jo!=null){
				    // A missing Success key leaves success false.
				    success = jo.optBoolean("Success");
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
