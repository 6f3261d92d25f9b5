/*
 * Calls the messageV22 UpdateAnnouncement endpoint and records only the reply's Success flag; Data
 * is not read.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAnnouncementRequest extends HttpRequest {

	public UpdateAnnouncementRequest(WeakActivityHandler activityHandler,ResponseHandler responseHandler) {
		super(activityHandler,responseHandler);

		this.requestConfig=new ApiEndpointBuilder().setParent(ApiEndpoints.messageV22).setPath("UpdateAnnouncement").build();
	}


	@Override
	public void onResponse(String response,boolean httpSuccess) {
		if(httpSuccess){
			try {
				JSONObject responseJO=new JSONObject(response);
				// A body that is not valid JSON lands in the catch and leaves success unchanged.
				this.success = responseJO.optBoolean("Success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
