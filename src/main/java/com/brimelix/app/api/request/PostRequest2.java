/*
 * Posts to the Post path under the share endpoints with an explicit POST method and reports back
 * only the Success flag of a response whose status is true. Parse errors are printed and leave
 * success as it was.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequest2 extends HttpRequest{

	public PostRequest2(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.share)
			.setPath("Post")
			.setHttpMethod(HttpMethod.POST)
			.build();
	}
	
	@Override
	public void onResponse(String content, boolean status) {
		try {
			if(status){
				JSONObject jo = new JSONObject(content);
				if(jo!=null){
				    success = jo.optBoolean("Success");
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
